/*
 * Serves two roles. As an Entity keyed by Event, it collects the parameters of an outgoing
 * tracking event and builds their JSON, checking the required ones. Its plain fields hold a parsed
 * track response, which ModelContext.perform fills from the data object. The two roles share no
 * state: getParams reads only the inherited map, and the fields never enter it.
 */
package com.prirovan.connector.sdk.model.entity;

import com.prirovan.connector.sdk.exception.PreferencesException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class TrackEntity<T extends Enum<T>> extends Entity<T>
{
    /**
     * Response values are kept as the strings the parser returned, including the two counts; no
     * number conversion happens.
     */
    private String trackingId;
    private String templateSet;
    private String maxCount;
    private String count;
    private String type;
    private String userStatus;
    private String info;
    private String status;
    /**
     * Null when the products text could not be parsed as a JSON array.
     */
    private JSONArray productIds;

    public TrackEntity()
    {
    }

    /**
     * Always walks Event.values(), not keyEnum, so the key set is the Event list whatever class is
     * passed. Mandatory constants are checked in declaration order, and the first missing one
     * aborts; e.g. a map lacking URL fails with key url. The check uses containsKey, so
     * appendParam(URL, null) passes it, and the null value then leaves url out of the object.
     */
    @Override
    public JSONObject getParams(Class<T> keyEnum) throws PreferencesException
    {
        JSONObject object = new JSONObject();
        for (Enum event : Event.values()) {
            if (((Event) event).isMandatory() && !mParamMap.containsKey(event)) {
                throw new PreferencesException(PreferencesException.Occasion.MANDATORY,
                        event.toString().toLowerCase(Locale.ROOT), null, null);
            }
            try {
                object.put(event.toString().toLowerCase(Locale.ROOT), mParamMap.get(event));
            } catch (JSONException e) {
                throw new PreferencesException(PreferencesException.Occasion.MANDATORY,
                        event.toString().toLowerCase(Locale.ROOT), null, null);
            }
        }
        return object;
    }

    public enum Event
    {
        /**
         * The boolean marks a constant as required by getParams. The required constants are
         * SERVICE_ID, URL, ACTION, ORIGIN, CONTENT_ID, CMS_ID, DOC_TYPE and CHANNEL, and
         * declaration order sets the order in which they are checked.
         */
        SERVICE_ID(true),
        URL(true),
        REFERRER(false),
        ACTION(true),
        ORIGIN(true),
        CONTENT_ID(true),
        CMS_ID(true),
        DOC_TYPE(true),
        CHANNEL(true),
        SUB_CHANNEL(false),
        SUB_SUB_CHANNEL(false),
        HEADING(false),
        KICKER(false),
        KID(false),
        WID(false),
        CONVERSION(false),
        ENTITLEMENT(false),
        AD_STATE(false),
        ACCESS_TYPE(false),
        SITE(false),
        TAG(false);

        private String value;
        private boolean mandatory;

        Event(boolean mandatory)
        {
            this.mandatory = mandatory;
        }

        public final boolean isMandatory()
        {
            return mandatory;
        }

        public final String getValue()
        {
            return value;
        }

        /**
         * Sets the value on the shared constant, so every user of that Event constant sees it
         * until it is replaced.
         */
        public final Event initValue(String value)
        {
            this.value = value;
            return this;
        }
    }

    public String getTrackingId()
    {
        return trackingId;
    }

    public void setTrackingId(String trackingId)
    {
        this.trackingId = trackingId;
    }

    public String getTemplateSet()
    {
        return templateSet;
    }

    public void setTemplateSet(String templateSet)
    {
        this.templateSet = templateSet;
    }

    public String getMaxCount()
    {
        return maxCount;
    }

    public void setMaxCount(String maxCount)
    {
        this.maxCount = maxCount;
    }

    public String getCount()
    {
        return count;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUserStatus()
    {
        return userStatus;
    }

    public void setUserStatus(String userStatus)
    {
        this.userStatus = userStatus;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public JSONArray getProductIds()
    {
        return productIds;
    }

    public void setProductIds(JSONArray productIds)
    {
        this.productIds = productIds;
    }

    @Override
    public String toString()
    {
        return "TrackEntity{" +
                "mTrackingId='" + trackingId + '\'' +
                ", mTemplateSet='" + templateSet + '\'' +
                ", mMaxCount=" + maxCount +
                ", mCount=" + count +
                ", mType='" + type + '\'' +
                ", mUserStatus='" + userStatus + '\'' +
                ", mInfo='" + info + '\'' +
                ", mStatus='" + status + '\'' +
                ", mProductIds=" + productIds +
                '}';
    }
}
