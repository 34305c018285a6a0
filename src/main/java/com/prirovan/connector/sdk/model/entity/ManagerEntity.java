/*
 * Base for the manager-style entities. getParams turns the inherited parameter map into a JSON
 * object with one lowercase key per constant of the enum passed in. The nested enums name user and
 * session actions and the path placeholders that carry a value.
 */
package com.prirovan.connector.sdk.model.entity;

import com.prirovan.connector.sdk.exception.PreferencesException;
import com.prirovan.connector.sdk.model.ParameterConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class ManagerEntity<T extends Enum<T>> extends Entity<T>
{
    public ManagerEntity()
    {
    }

    public enum UserState
    {
        INFO, ACTIVATE, DEACTIVATE, LOCK, UNLOCK
    }

    public enum SessionState
    {
        VALIDATE, TERMINATE
    }

    public enum FormatPath
    {
        USER_ID(ParameterConstant.USER_ID),
        SERVICE_ID(ParameterConstant.SERVICE_ID),
        MASTER_KEY("master_key"),
        SESSION_ID(ParameterConstant.SESSION_ID),
        SESSION_SERVICE_ID(ParameterConstant.SESSION_SERVICE_ID),
        TRACKING_ID(ParameterConstant.TRACKING_ID);

        private String value;
        private String key;

        FormatPath(String key)
        {
            this.key = key;
        }

        /**
         * Stores the value on the enum constant itself, which is a single shared instance, so
         * every holder of that constant sees the latest init call.
         */
        public final FormatPath init(String value)
        {
            this.value = value;
            return this;
        }

        public final String getKey()
        {
            return this.key;
        }

        public final String getValue()
        {
            return this.value;
        }
    }

    /**
     * Keys come from the constant names, e.g. OS_TYPE becomes os_type, and Locale.ROOT keeps the
     * lowercasing independent of the device language. Constants with no entry map to null, and
     * org.json drops a key whose value is null, so absent parameters are left out of the object.
     */
    @Override
    public JSONObject getParams(Class<T> keyEnum) throws PreferencesException
    {
        JSONObject object = new JSONObject();
        for (Enum event : keyEnum.getEnumConstants()) {
            try {
                object.put(event.toString().toLowerCase(Locale.ROOT),
                        mParamMap.get(event));
            } catch (JSONException e) {
                throw new PreferencesException(PreferencesException.Occasion.MANDATORY,
                        event.toString().toLowerCase(Locale.ROOT), null, null);
            }
        }
        return object;
    }
}
