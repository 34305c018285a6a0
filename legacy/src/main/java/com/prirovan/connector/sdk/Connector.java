/*
 * Connector is the SDK's facade: it turns method calls into HTTP requests and passes their results
 * back to the caller. The constructor builds the network layer from the PreconditionModel and the
 * ModelContext from the Android Context. Most request methods take a UriDirector constant, call
 * resetValues on it, fill its path placeholders with ids from the user model or the precondition
 * model, and append parameters. They then send it through one of three private helpers, each of
 * which sets the base URL and calls network.perform with an anonymous callback. Responses go to
 * modelContext (except for opt-in and offer calls) before the caller's protocol, and tracked
 * events are buffered in modelContext until the batch count is reached.
 */
package com.prirovan.connector.sdk;

import android.content.Context;

import com.prirovan.connector.sdk.exception.PreferencesException;
import com.prirovan.connector.sdk.model.ModelContext;
import com.prirovan.connector.sdk.model.PreconditionModel;
import com.prirovan.connector.sdk.model.UserModel;
import com.prirovan.connector.sdk.model.entity.EntitlementEntity;
import com.prirovan.connector.sdk.model.entity.ManagerEntity;
import com.prirovan.connector.sdk.model.entity.OfferEntity;
import com.prirovan.connector.sdk.model.entity.OptInEntity;
import com.prirovan.connector.sdk.model.entity.TrackEntity;
import com.prirovan.connector.sdk.model.entity.UserMasterEntity;
import com.prirovan.connector.sdk.util.DeviceDataUtil;
import com.prirovan.connector.sdk.web.Collector;
import com.prirovan.connector.sdk.web.ConductorNetwork;
import com.prirovan.connector.sdk.web.Network;
import com.prirovan.connector.sdk.web.TypeCollector;
import com.prirovan.connector.sdk.web.UriDirector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Holds no static state, so every SDK instance has its own network layer and model context;
 * several Connectors built from one Context would each create a separate ModelContext.
 */
public final class Connector {

    /**
     * Android Context, used to build the ModelContext and to read device and screen data during
     * device registration.
     */
    private Context context;
    /**
     * Network layer built from the precondition model; every request, whatever its response type,
     * goes through its perform method.
     */
    private Network<UriDirector> network;
    /**
     * Configuration source for the base URL, service id, key, secret, origin, IP and track batch
     * size, read each time a request is built.
     */
    private PreconditionModel preconditionModel;
    /**
     * Holds the user model and the buffered track entities, and receives most responses through
     * its perform overloads.
     */
    private ModelContext modelContext;

    /**
     * Both collaborators are created here, once per Connector, and are never replaced afterwards.
     */
    public Connector(Context context, PreconditionModel preconditionModel) {
        this.context = context;
        this.preconditionModel = preconditionModel;
        network = new ConductorNetwork(this.preconditionModel);
        modelContext = new ModelContext(this.context);
    }

    public UserModel getUserModel() {
        return modelContext.getUserModel();
    }

    public void setServiceTicket(String serviceTicket) {
        modelContext.setServiceTicket(serviceTicket);
    }

    public void setSessionServiceId(String sessionServiceId) {
        modelContext.setSessionServiceId(sessionServiceId);
    }

    /**
     * Reads from the user model on every call, so the value reflects whatever modelContext holds
     * at that moment; registerDevice relies on this to detect a tracked device.
     */
    public String getTrackingId() {
        return modelContext.getUserModel().getTrackingId();
    }

    /**
     * Returns the number of buffered track entities, or 0 when nothing is buffered (null array).
     * For example, three unsent events give 3.
     */
    public int getTrackEventBatch() {
        JSONArray jsonArray = modelContext.getTrackEntities();
        if (jsonArray == null) return 0;
        return jsonArray.length();
    }

    /**
     * Passes straight to modelContext.deleteAll; no request is sent.
     */
    public void deleteConnectorStorage() {
        modelContext.deleteAll();
    }

    /**
     * Both the API key and the secret must pass PreferencesException.isValid; if either fails,
     * SECURITY_API is thrown and the security setting is left unchanged.
     */
    public void enableNetworkSecurity(boolean enabled) throws PreferencesException {
        if (!PreferencesException.isValid("API Key", preconditionModel.getKey())
                || !PreferencesException.isValid("Secret", preconditionModel.getSecret())) {
            throw new PreferencesException(PreferencesException.Occasion.SECURITY_API);
        }
        network.getNetworkSecurity().setEnabled(enabled);
    }

    /**
     * Delegates with a null campaign, so no campaign_id parameter is added.
     */
    public void registerDevice(Network.Protocol<TypeCollector> protocol, String appId) throws PreferencesException {
        registerDevice(protocol, appId, null);
    }

    /**
     * Registration is refused with REGISTER_DEVICE_TRACKED whenever a tracking id is already
     * known, so a device registers only while getTrackingId returns null.
     */
    public void registerDevice(final Network.Protocol<TypeCollector> protocol, String appId, String campaign) throws PreferencesException {
        if (getTrackingId() != null) {
            throw new PreferencesException(PreferencesException.Occasion.REGISTER_DEVICE_TRACKED);
        }
        // The service id goes into the path placeholder here and is also sent again below as the
        // service_id parameter.
        final UriDirector director = UriDirector.REGISTER_DEVICE.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId())});

        // Device identity values come from DeviceDataUtil; the Context-based calls need the
        // Context held by this instance.
        String deviceToken = DeviceDataUtil.generateDeviceId(context);
        String deviceClass = DeviceDataUtil.generateDeviceClass(context);
        String osType = DeviceDataUtil.generateOsType();
        String osVersion = DeviceDataUtil.generateAndroidApiLevel();

        String deviceName = DeviceDataUtil.getDeviceName();
        String deviceDisplayName = DeviceDataUtil.getDeviceDisplayName();
        String deviceVersion = DeviceDataUtil.getDeviceVersion();

        // Screen dimensions and densities are turned into strings with String.valueOf because
        // appendParam is given string values.
        String width = String.valueOf(DeviceDataUtil.getScreenWidth(context));
        String height = String.valueOf(DeviceDataUtil.getScreenHeight(context));
        String dpiX = String.valueOf(DeviceDataUtil.getScreenDpiX(context));
        String dpiY = String.valueOf(DeviceDataUtil.getScreenDpiY(context));

        // osType is sent under both os_type and os_name, and the device token is sent as
        // device_id.
        director.appendParam("service_id", preconditionModel.getServiceId())
                .appendParam("app_id", appId)
                .appendParam("device_id", deviceToken)
                .appendParam("device_class", deviceClass)
                .appendParam("os_type", osType)
                .appendParam("device_name", deviceName)
                .appendParam("device_display_name", deviceDisplayName)
                .appendParam("device_version", deviceVersion)
                .appendParam("os_name", osType)
                .appendParam("os_version", osVersion)
                .appendParam("width", width)
                .appendParam("height", height)
                .appendParam("dpi_x", dpiX)
                .appendParam("dpi_y", dpiY);
        // The campaign is sent only when it is non-null and not blank after trimming: "  " is
        // skipped, while "abc" adds campaign_id=abc.
        if (campaign != null && campaign.trim().length() > 0) {
            director.appendParam("campaign_id", campaign);
        }
        performRequest(director, protocol);
    }

    /**
     * Sends the request with no path values or parameters, apart from the base URL set in
     * performRequest.
     */
    public void generateTrackingId(final Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = UriDirector.GENERATE_TRACKING_ID.resetValues();
        performRequest(director, protocol);
    }

    /**
     * Does not use performRequest, because it needs its own callback to chain account activation
     * after a successful registration.
     */
    public void registerAccount(String login, String password, final Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.REGISTER_ACCOUNT.resetValues();
        director.setBaseUrl(preconditionModel.getBaseUrl());
        director.appendParam("login", login)
                .appendParam("password", password);
        // The Protocol is raw, so the collector has to be cast to TypeCollector inside the
        // callback.
        network.perform(director, new Network.Protocol() {
            @Override
            public void responseNetwork(Collector collector) {
                TypeCollector typeCollector = (TypeCollector) collector;
                // The order is modelContext first, then the caller's protocol, then activation, so
                // the caller is notified before the ACTIVATE request is issued.
                modelContext.perform(director, typeCollector.getResponseString(), typeCollector.isSuccess());
                if (protocol != null) {
                    protocol.responseNetwork(typeCollector);
                }
                // A freshly registered account is activated right away
                if (typeCollector.isSuccess()) {
                    try {
                        // Activation passes a null protocol, so its response only reaches
                        // modelContext through performRequest. The callback cannot throw a checked
                        // exception, so a PreferencesException is printed and not propagated.
                        userManageState(ManagerEntity.UserState.ACTIVATE, null);
                    } catch (PreferencesException pe) {
                        pe.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The path needs both the user id from the user model and the service id from the
     * configuration.
     */
    public void userInfo(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = UriDirector.USER_INFO.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.USER_ID.init(getUserModel().getUserId()),
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId())});
        performRequest(director, protocol);
    }

    /**
     * Like the other user-scoped calls, it fills only the USER_ID placeholder, through
     * applyUserIdPath.
     */
    public void userDelete(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.USER_ACCOUNT_DELETE.resetValues();
        applyUserIdPath(director);
        performRequest(director, protocol);
    }

    public void userLoginInfo(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.LOGIN_NAME_INFO.resetValues();
        applyUserIdPath(director);
        performRequest(director, protocol);
    }

    /**
     * The new login is sent as a parameter, while the user is identified by the path.
     */
    public void userLoginChange(String login, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.LOGIN_NAME_CHANGE.resetValues();
        applyUserIdPath(director);
        director.appendParam("login", login);
        performRequest(director, protocol);
    }

    /**
     * The alias is sent under the login_alias parameter name.
     */
    public void userLoginAliasChange(String alias, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.LOGIN_ALIAS_CHANGE.resetValues();
        applyUserIdPath(director);
        director.appendParam("login_alias", alias);
        performRequest(director, protocol);
    }

    /**
     * USER_ACCOUNT_STATE is the fallback, used when the state matches none of the four cases. The
     * chosen constant is reset in place, because the return value of resetValues is not kept.
     */
    public void userManageState(ManagerEntity.UserState state, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = UriDirector.USER_ACCOUNT_STATE;
        switch (state) {
            case ACTIVATE:
                director = UriDirector.USER_ACCOUNT_STATE_ACTIVATE;
                break;
            case DEACTIVATE:
                director = UriDirector.USER_ACCOUNT_STATE_DEACTIVATE;
                break;
            case LOCK:
                director = UriDirector.USER_ACCOUNT_STATE_LOCK;
                break;
            case UNLOCK:
                director = UriDirector.USER_ACCOUNT_STATE_UNLOCK;
                break;
        }
        director.resetValues();
        applyUserIdPath(director);
        performRequest(director, protocol);
    }

    /**
     * Same selection as userManageState, but for the service-scoped state directors, whose path
     * also carries the service id.
     */
    public void userManageStateService(ManagerEntity.UserState state, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = UriDirector.USER_ACCOUNT_SERVICE_STATE;
        switch (state) {
            case ACTIVATE:
                director = UriDirector.USER_ACCOUNT_SERVICE_STATE_ACTIVATE;
                break;
            case DEACTIVATE:
                director = UriDirector.USER_ACCOUNT_SERVICE_STATE_DEACTIVATE;
                break;
            case LOCK:
                director = UriDirector.USER_ACCOUNT_SERVICE_STATE_LOCK;
                break;
            case UNLOCK:
                director = UriDirector.USER_ACCOUNT_SERVICE_STATE_UNLOCK;
                break;
        }
        director.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.USER_ID.init(getUserModel().getUserId()),
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId())});
        performRequest(director, protocol);
    }

    public void userMasterDataAll(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.USER_MASTER_DATA.resetValues();
        applyUserIdPath(director);
        performRequest(director, protocol);
    }

    /**
     * Each Data entry becomes a parameter whose key is its enum name lowercased with Locale.ROOT,
     * so a constant named EMAIL gives "email" whatever the device locale is. An empty array sends
     * no parameters.
     */
    public void userMasterDataKey(final UserMasterEntity.Data[] type, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.USER_MASTER_DATA_KEY.resetValues();
        applyUserIdPath(director);
        for (UserMasterEntity.Data t : type) {
            String key = t.toString().toLowerCase(Locale.ROOT);
            director.appendParam(key, t.getValue());
        }
        performRequest(director, protocol);
    }

    /**
     * GET and DELETE select different directors, and the lowercased data name goes into the
     * MASTER_KEY path placeholder, not into a parameter.
     */
    public void userMasterDataManage(UserMasterEntity.Data type, UserMasterEntity.Data.State state,
                                     Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = null;
        final String key = type.toString().toLowerCase(Locale.ROOT);
        switch (state) {
            case GET:
                director = UriDirector.USER_MASTER_DATA_KEY_INFO;
                break;
            case DELETE:
                director = UriDirector.USER_MASTER_DATA_DELETE;
                break;
        }
        director.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.USER_ID.init(getUserModel().getUserId()),
                ManagerEntity.FormatPath.MASTER_KEY.init(key)});
        performRequest(director, protocol);
    }

    /**
     * The user comes from the path, and only the new password is sent, as new_password.
     */
    public void passwordChange(String password, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.PASSWORD_CHANGE.resetValues();
        applyUserIdPath(director);
        director.appendParam("new_password", password);
        performRequest(director, protocol);
    }

    /**
     * Sends the request with no parameters; its response is handed to modelContext like any other
     * performRequest call.
     */
    public void authLoginTicket(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = UriDirector.AUTH_LOGIN_TICKET.resetValues();
        performRequest(director, protocol);
    }

    /**
     * Sends the login ticket currently held in the user model together with the credentials and
     * tracking id, plus origin and IP from the precondition model.
     */
    public void authSessionGlobal(String login, String password, final Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.AUTH_SESSION_GLOBAL.resetValues();
        director.appendParam("login_ticket", getUserModel().getLoginTicket())
                .appendParam("login", login)
                .appendParam("password", password)
                .appendParam("tracking_id", getUserModel().getTrackingId())
                .appendParam("origin", preconditionModel.getOrigin())
                .appendParam("IP", preconditionModel.getIp());
        performRequest(director, protocol);
    }

    /**
     * VALIDATE and TERMINATE map to separate directors, and both address the global session by the
     * session id held in the user model.
     */
    public void authSessionGlobalModify(ManagerEntity.SessionState sessionState, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = null;
        switch (sessionState) {
            case VALIDATE:
                director = UriDirector.AUTH_SESSION_GLOBAL_VALIDATE;
                break;
            case TERMINATE:
                director = UriDirector.AUTH_SESSION_GLOBAL_TERMINATE;
                break;
        }
        director.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SESSION_ID.init(getUserModel().getSessionId())});
        performRequest(director, protocol);
    }

    /**
     * Asks for a service ticket using the current global session id, the configured service id and
     * the tracking id.
     */
    public void authServiceTicket(Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.AUTH_SERVICE_TICKET.resetValues();
        director.appendParam("session_id", getUserModel().getSessionId())
                .appendParam("service_id", preconditionModel.getServiceId())
                .appendParam("tracking_id", getUserModel().getTrackingId())
                .appendParam("origin", preconditionModel.getOrigin())
                .appendParam("IP", preconditionModel.getIp());
        performRequest(director, protocol);
    }

    /**
     * The service ticket is read from the user model; setServiceTicket lets a caller place it
     * there directly before this call.
     */
    public void authSessionService(final Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.AUTH_SERVICE_SESSION.resetValues();
        director.appendParam("service_id", preconditionModel.getServiceId())
                .appendParam("service_ticket", getUserModel().getServiceTicket())
                .appendParam("tracking_id", getUserModel().getTrackingId())
                .appendParam("origin", preconditionModel.getOrigin())
                .appendParam("IP", preconditionModel.getIp());
        performRequest(director, protocol);
    }

    /**
     * The service session is addressed by the configured service id and the session service id
     * from the user model, which setSessionServiceId can set.
     */
    public void authSessionServiceModify(ManagerEntity.SessionState sessionState, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        UriDirector director = null;
        switch (sessionState) {
            case VALIDATE:
                director = UriDirector.AUTH_SERVICE_SESSION_VALIDATE;
                break;
            case TERMINATE:
                director = UriDirector.AUTH_SERVICE_SESSION_TERMINATE;
                break;
        }
        director.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId()),
                ManagerEntity.FormatPath.SESSION_SERVICE_ID.init(getUserModel().getSessionServiceId())});
        performRequest(director, protocol);
    }

    /**
     * Each inner array becomes one JSON object of key/value pairs, and all of them are wrapped as
     * {"data":[...]}. For example, inputs [a,b] and [c] give {"data":[{a,b},{c}]}. A JSONException
     * is reported as MANDATORY.
     */
    public void optInModify(Network.Protocol<TypeCollector<OptInEntity>> protocol, OptInEntity.Modify[]... type) throws PreferencesException {
        UriDirector director = UriDirector.OPT_IN_MODIFY.resetValues();
        applyUserIdPath(director);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (OptInEntity.Modify[] innerType : type) {
                JSONObject internal = new JSONObject();
                for (OptInEntity.Modify t : innerType) {
                    internal.put(t.getKey(), t.getValue());
                }
                jsonArray.put(internal);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            throw new PreferencesException(PreferencesException.Occasion.MANDATORY);
        }
        director.setParams(jsonObject);
        // The JSON object is given to the director through setParams instead of appended
        // parameters, and the response bypasses modelContext.
        performOptInRequest(director, protocol);
    }

    /**
     * Each Retrieve entry adds a path segment built from its name and value, in array order.
     */
    public void optInRetrieve(OptInEntity.Retrieve[] type, Network.Protocol<TypeCollector<OptInEntity>> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.OPT_IN_RETRIEVE.resetValues();
        applyUserIdPath(director);
        for (OptInEntity.Retrieve t : type) {
            director.appendPath(t.toString(), t.getValue());
        }
        performOptInRequest(director, protocol);
    }

    /**
     * Fills three path placeholders (service, tracking and user ids), then appends one path
     * segment per offer. Its callback only forwards the result, so offer responses never reach
     * modelContext.
     */
    public void offerAll(OfferEntity.Offer[] offer, final Network.Protocol<TypeCollector<OfferEntity>> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.OFFER_INFO.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId()),
                ManagerEntity.FormatPath.TRACKING_ID.init(getUserModel().getTrackingId()),
                ManagerEntity.FormatPath.USER_ID.init(getUserModel().getUserId())});
        for (OfferEntity.Offer o : offer) {
            director.appendPath(o.toString(), o.getValue());
        }
        director.setBaseUrl(preconditionModel.getBaseUrl());
        network.perform(director, new Network.Protocol() {
            @Override
            public void responseNetwork(Collector collector) {
                TypeCollector<OfferEntity> typeCollector = (TypeCollector<OfferEntity>) collector;
                if (protocol != null) {
                    protocol.responseNetwork(typeCollector);
                }
            }
        });
    }

    /**
     * Wraps all given events into a single TrackEntity and buffers it. A flush happens when the
     * batch count is 1 or less, or when the buffer reaches it: with a batch of 5 and four entities
     * buffered, this fifth call flushes; with a batch of 0 or 1, every call flushes.
     */
    public void trackEvents(TrackEntity.Event[] type, Network.Protocol<TypeCollector<TrackEntity>> protocol) throws PreferencesException {
        TrackEntity<TrackEntity.Event> trackEntity = new TrackEntity<>();
        for (TrackEntity.Event t : type) {
            trackEntity.appendParam(t, t.getValue());
        }
        modelContext.addTrackEntity(trackEntity);
        int preBatch = preconditionModel.getBatchCount();
        if (preBatch <= 1 || modelContext.getTrackEntities().length() >= preBatch) {
            try {
                trackEventsFlush(protocol);
            } catch (PreferencesException e) {
                // Drop the stored batch when the flush fails
                modelContext.addTrackEntity(null);
                // The exception is rethrown after the buffer is cleared, so the caller still sees
                // why the flush failed.
                throw e;
            }
        }
    }

    /**
     * Sends every buffered entity in one request, or throws TRACK_EVENT_EMPTY when the buffer is
     * null.
     */
    public void trackEventsFlush(final Network.Protocol<TypeCollector<TrackEntity>> protocol) throws PreferencesException {
        if (modelContext.getTrackEntities() == null) {
            throw new PreferencesException(PreferencesException.Occasion.TRACK_EVENT_EMPTY);
        }
        final UriDirector director = UriDirector.TRACK_EVENTS.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId()),
                ManagerEntity.FormatPath.TRACKING_ID.init(getUserModel().getTrackingId())});
        // The buffered array is attached before the buffer is cleared on the next line. Clearing
        // it before the request is issued means events tracked while the request is in flight
        // start a new batch.
        director.setParams(modelContext.getTrackEntities());
        modelContext.addTrackEntity(null);
        performTrackRequest(director, protocol);
    }

    /**
     * Sends the given events at once and bypasses the buffer, so the batch count and any buffered
     * entities are left untouched.
     */
    public void trackEventPrompt(TrackEntity.Event[] type, Network.Protocol<TypeCollector<TrackEntity>> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.TRACK_EVENTS.resetValues();
        director.formatPath(new ManagerEntity.FormatPath[]{
                ManagerEntity.FormatPath.SERVICE_ID.init(preconditionModel.getServiceId()),
                ManagerEntity.FormatPath.TRACKING_ID.init(getUserModel().getTrackingId())});
        TrackEntity<TrackEntity.Event> entity = new TrackEntity<>();
        for (TrackEntity.Event t : type) {
            entity.appendParam(t, t.getValue());
        }
        // The params are taken from the entity as typed by TrackEntity.Event instead of going
        // through modelContext.
        director.setParams(entity.getParams(TrackEntity.Event.class));
        performTrackRequest(director, protocol);
    }

    /**
     * A single Retrieve value is added as a path segment after the user id.
     */
    public void entitlementUser(EntitlementEntity.Retrieve type, Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        final UriDirector director = UriDirector.ENTITLEMENT_USER.resetValues();
        applyUserIdPath(director);
        director.appendPath(type.toString(), type.getValue());
        performRequest(director, protocol);
    }

    /**
     * The base URL is set on every request, because each director is reset before use. The
     * callback hands the director, raw response string and success flag to modelContext before
     * calling the caller's protocol, which may be null.
     */
    private void performRequest(final UriDirector director, final Network.Protocol<TypeCollector> protocol) throws PreferencesException {
        director.setBaseUrl(preconditionModel.getBaseUrl());
        network.perform(director, new Network.Protocol() {
            @Override
            public void responseNetwork(Collector collector) {
                TypeCollector typeCollector = (TypeCollector) collector;
                modelContext.perform(director, typeCollector.getResponseString(), typeCollector.isSuccess());
                if (protocol != null) {
                    protocol.responseNetwork(typeCollector);
                }
            }
        });
    }

    /**
     * Same flow as performRequest, but the typed opt-in collector goes only to the caller, never
     * to modelContext.
     */
    private void performOptInRequest(UriDirector director, final Network.Protocol<TypeCollector<OptInEntity>> protocol) throws PreferencesException {
        director.setBaseUrl(preconditionModel.getBaseUrl());
        network.perform(director, new Network.Protocol() {
            @Override
            public void responseNetwork(Collector collector) {
                TypeCollector<OptInEntity> typeCollector = (TypeCollector<OptInEntity>) collector;
                if (protocol != null) {
                    protocol.responseNetwork(typeCollector);
                }
            }
        });
    }

    /**
     * Uses the modelContext.perform overload that takes the whole track collector rather than the
     * response string and success flag.
     */
    private void performTrackRequest(final UriDirector director, final Network.Protocol<TypeCollector<TrackEntity>> protocol) throws PreferencesException {
        director.setBaseUrl(preconditionModel.getBaseUrl());
        network.perform(director, new Network.Protocol() {
            @Override
            public void responseNetwork(Collector collector) {
                TypeCollector<TrackEntity> typeCollector = (TypeCollector<TrackEntity>) collector;
                modelContext.perform(director, typeCollector);
                if (protocol != null) {
                    protocol.responseNetwork(typeCollector);
                }
            }
        });
    }

    /**
     * Fills only the USER_ID placeholder, with whatever user id the user model holds at call time.
     */
    private void applyUserIdPath(UriDirector director) throws PreferencesException {
        String userId = getUserModel().getUserId();
        director.formatPath(new ManagerEntity.FormatPath[]{ManagerEntity.FormatPath.USER_ID.init(userId)});
    }

    /**
     * The Android Context is left out; the other three fields appear through their own toString.
     */
    @Override
    public String toString() {
        return "Connector{" +
                "mPreconditionModel=" + preconditionModel +
                ", mNetwork=" + network +
                ", mModelContext=" + modelContext +
                '}';
    }

}
