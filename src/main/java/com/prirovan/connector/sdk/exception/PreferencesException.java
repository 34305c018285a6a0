/*
 * Checked exception carrying one of the Occasion messages plus the offending key, the value and,
 * optionally, the web call it arose in; toString folds all of these into one text.
 */
package com.prirovan.connector.sdk.exception;

import com.prirovan.connector.sdk.web.UriDirector;

public class PreferencesException extends Exception
{
    private String key;
    private String value;
    private UriDirector uriDirector;

    /**
     * Key and value become empty strings, so toString prints an empty key and shows the value as
     * null.
     */
    public PreferencesException(Occasion occasion)
    {
        this(occasion, "", "", null);
    }

    public PreferencesException(Occasion occasion, String key, String value, UriDirector uriDirector)
    {
        super(occasion.getValue());
        this.key = key;
        this.value = value;
        this.uriDirector = uriDirector;
    }

    /**
     * Blank text counts as missing: ("id", "  ") gives false because the trimmed value has length
     * 0.
     */
    public static boolean isValid(String key, String value)
    {
        return key != null && key.trim().length() != 0 && value != null &&
                value.trim().length() != 0;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Example: MANDATORY with key url, no value and no call prints the message, a newline,
        // then "Key: url, Value: null". A UriDirector adds " Call: " and its name before the
        // newline.
        String call = uriDirector == null ? "" : " Call: " + uriDirector.toString();

        String shownValue = value == null || value.length() == 0 ? null : value;

        return getMessage() + call + "\nKey: " + key + ", Value: " + shownValue;
    }

    public enum Occasion
    {
        MANDATORY("Please define mandatory values."),
        URI_PATH("URI path is wrong formatted. Please pass mandatory values."),
        URI_INSPECT("Base URL is mandatory and must be valid e.g. " +
                "http://sub.domain.com/path/path"),
        SECURITY_API("Enabling security needs a valid API Key and Secret. These values cannot be " +
                "null or empty."),
        TRACK_EVENT_EMPTY("Track events are empty. Please define at least one track entity."),
        REGISTER_DEVICE_TRACKED("Register device already called. Tracking ID is persisted for the " +
                "current device.");

        private String message;

        Occasion(String value)
        {
            message = value;
        }

        public final String getValue()
        {
            return message;
        }
    }
}
