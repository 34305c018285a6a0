/*
 * Keeps the client state and applies server responses to it. The constructor builds one
 * PreferencesStore and passes that same store to UserModel, so the identifiers UserModel writes
 * and the keys that perform removes or deleteAll clears all live in one place. The caller passes
 * the outcome of each web call to one of two perform methods. The first parses a JSON body
 * according to the UriDirector and writes identifiers into the store. The second turns a
 * TRACK_EVENTS response into a TrackEntity and hands it back through the TypeCollector.
 * Separately, addTrackEntity gathers event parameter objects into an in-memory JSONArray that
 * getTrackEntities exposes.
 */
package com.prirovan.connector.sdk.model;

import android.content.Context;

import com.prirovan.connector.sdk.exception.PreferencesException;
import com.prirovan.connector.sdk.model.entity.TrackEntity;
import com.prirovan.connector.sdk.parser.JsonParser;
import com.prirovan.connector.sdk.parser.Parser;
import com.prirovan.connector.sdk.web.TypeCollector;
import com.prirovan.connector.sdk.web.UriDirector;

import org.json.JSONArray;
import org.json.JSONException;

public class ModelContext
{
    /**
     * Shared with userModel, so every perform case and deleteAll act on the same instance that the
     * UserModel getters read.
     */
    private KeyValueStore<String, String> store;
    private UserModel userModel;
    private Parser<String> parser;
    /**
     * Held in memory only and never written to the store. It is null until the first non-null
     * addTrackEntity call, and again after addTrackEntity(null).
     */
    private JSONArray trackEntities;

    public ModelContext(Context context)
    {
        this.store = new PreferencesStore(context);
        this.userModel = new UserModel(this.store);
        this.parser = new JsonParser();
    }

    public UserModel getUserModel()
    {
        return userModel;
    }

    public void setServiceTicket(String serviceTicket)
    {
        userModel.setServiceTicket(serviceTicket);
    }

    public void setSessionServiceId(String sessionServiceId)
    {
        userModel.setSessionServiceId(sessionServiceId);
    }

    /**
     * Passing null resets the batch to null. Otherwise the entity's parameters, built against
     * TrackEntity.Event, are appended in call order. getParams throws PreferencesException when a
     * mandatory event key is missing. Because the array is created before getParams runs, a failed
     * first add leaves an empty array rather than null.
     */
    public void addTrackEntity(TrackEntity trackEntity) throws PreferencesException
    {
        if (trackEntity == null) {
            trackEntities = null;
        } else
        {
            if (trackEntities == null) {
                trackEntities = new JSONArray();
            }
            trackEntities.put(
                    trackEntity.getParams(TrackEntity.Event.class));
        }
    }

    /**
     * Returns the field itself, so later addTrackEntity calls change an array that was already
     * handed out.
     */
    public JSONArray getTrackEntities()
    {
        return trackEntities;
    }

    public void deleteAll()
    {
        this.store.clear();
    }

    /**
     * When success is false nothing changes, and UriDirector values without a case are ignored. A
     * null uriDirector throws NullPointerException from the enum switch.
     */
    public void perform(UriDirector uriDirector, String jsonString, boolean success)
    {
        if (success)
        {
            switch (uriDirector)
            {
                case REGISTER_DEVICE:
                    String trackingId = parser.parse(jsonString,
                            ParameterConstant.TRACKING_ID);
                    userModel.setTrackingId(trackingId);
                    break;
                // After an account is registered, the device-level tracking id is dropped and
                // user.id from the body is stored instead.
                case REGISTER_ACCOUNT:
                    String userId = parser.parse(jsonString,
                            ParameterConstant.USER, ParameterConstant.ID);
                    store.remove(new String[]{ParameterConstant.TRACKING_ID});
                    userModel.setUserId(userId);
                    break;
                case AUTH_LOGIN_TICKET:
                    String loginTicket = parser.parse(jsonString,
                            ParameterConstant.DATA, ParameterConstant.LOGIN_TICKET);
                    userModel.setLoginTicket(loginTicket);
                    break;
                case AUTH_SESSION_GLOBAL:
                    String sessionId = parser.parse(jsonString,
                            ParameterConstant.SESSION, ParameterConstant.ID);
                    // userId was declared in the REGISTER_ACCOUNT case, and all cases share one
                    // scope, so it is reassigned here rather than redeclared.
                    userId = parser.parse(jsonString,
                            ParameterConstant.USER, ParameterConstant.ID);
                    userModel.setSessionId(sessionId);
                    userModel.setUserId(userId);
                    break;
                // These terminate and delete cases only remove tracking_id; session ids, tickets
                // and user_id stay in the store.
                case AUTH_SESSION_GLOBAL_TERMINATE:
                    store.remove(new String[]{ParameterConstant.TRACKING_ID});
                    break;
                case AUTH_SERVICE_TICKET:
                    String serviceTicket = parser.parse(jsonString,
                            ParameterConstant.DATA, ParameterConstant.SERVICE_TICKET);
                    userModel.setServiceTicket(serviceTicket);
                    break;
                case AUTH_SERVICE_SESSION:
                    String sessionServiceId = parser.parse(jsonString,
                            ParameterConstant.SESSION, ParameterConstant.ID);
                    userModel.setSessionServiceId(sessionServiceId);
                    break;
                case AUTH_SERVICE_SESSION_TERMINATE:
                    store.remove(new String[]{ParameterConstant.TRACKING_ID});
                    break;
                case USER_ACCOUNT_DELETE:
                    store.remove(new String[]{ParameterConstant.TRACKING_ID});
                    break;
            }
        }
    }

    /**
     * Only a successful TRACK_EVENTS call is handled. Each field is looked up under data plus its
     * own name and set as a string on a fresh TrackEntity, which is returned through
     * typeCollector.setType.
     */
    public void perform(UriDirector uriDirector, TypeCollector<TrackEntity> typeCollector)
    {
        if(typeCollector.isSuccess()) {
            switch (uriDirector) {
                case TRACK_EVENTS:
                    String responseString = typeCollector.getResponseString();
                    TrackEntity trackEntity = new TrackEntity();
                    trackEntity.setTrackingId(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.TRACKING_ID));
                    trackEntity.setTemplateSet(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.TEMPLATE_SET));
                    trackEntity.setType(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.TYPE));
                    trackEntity.setUserStatus(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.USER_STATUS));
                    trackEntity.setInfo(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.INFO));
                    trackEntity.setStatus(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.STATUS));
                    trackEntity.setMaxCount(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.MAX_COUNT));
                    trackEntity.setCount(parser.parse(responseString,
                            ParameterConstant.DATA, ParameterConstant.COUNT));
                    // If the products text is not a valid JSON array, the stack trace is printed
                    // and productIds stays null, but the entity is still handed over.
                    try
                    {
                        trackEntity.setProductIds(new JSONArray(parser.parse(responseString,
                                ParameterConstant.DATA, ParameterConstant.PRODUCTS)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    typeCollector.setType(trackEntity);
                    break;
            }
        }
    }

    @Override
    public String toString()
    {
        return "ModelContext{" +
                "mAccount=" + store +
                ", mUserModel=" + userModel +
                ", mParser=" + parser +
                ", mTrackEntities=" + trackEntities +
                '}';
    }
}
