package de.welmelor.mobile.model.user;

import de.welmelor.mobile.model.enums.C1MeterType;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Headers;

/**
 * Unpacks the C1- headers of a response in one place for later usage
 * instead of having to manually parse those headers in the code.
 */
public class C1HeaderObject {

    // Meter Headers
    public static final String METER_TYPE = "C1-Meter-Type";
    public static final String METER_TRACKING_ID = "C1-Meter-Tracking-ID";
    public static final String METER_STATUS = "C1-Meter-Status";
    public static final String METER_USER_STATUS = "C1-Meter-User-Status";
    public static final String METER_COUNT = "C1-Meter-Count";
    public static final String METER_MAX_COUNT = "C1-Meter-Max-Count";
    public static final String METER_INFO = "C1-Meter-Info";

    // Tracking Headers
    public static final String TRACK_SITE = "C1-Track-Site";
    public static final String TRACK_DOCTYPE = "C1-Track-Doc-Type";
    public static final String TRACK_ENTITLEMENT = "C1-Track-Entitlement";
    public static final String TRACK_ENTITLEMENT_ID = "C1-Track-Entitlement-ID";
    public static final String TRACK_CONTENT_ID = "C1-Track-Content-ID";
    public static final String TRACK_CHANNEL = "C1-Track-Channel";
    public static final String TRACK_HEADING = "C1-Track-Heading";
    public static final String TRACK_KICKER = "C1-Track-Kicker";
    public static final String TRACK_TAG = "C1-Track-Tag";
    public static final String TRACK_SERVICE_ID = "C1-Track-Service-ID";
    public static final String TRACK_ORIGIN = "C1-Track-Origin";

    // Storage for the C1- headers of the response
    private HashMap<String, String> headerMap = new HashMap<>();

    /**
     * You can construct this class simply by giving it the Headers object
     * of an okHTTP response instance, everything else is set up here.
     * @param headers Should be the header object of the HTTP response.
     */
    public C1HeaderObject(Headers headers)
    {
        // Headers are filtered by their name exactly as received, so the "C1-" prefix test and
        // later lookups are case-sensitive. A header sent as "c1-meter-type" is dropped.
        Set<String> names = null;

        names = headers.names();

        for (String name : names)
        {
            // Only headers prefixed with C1- are kept
            if (name.startsWith("C1-"))
                headerMap.put(name, headers.get(name));
        }
    }

    /**
     * Retrieves the value to a given header.
     * @param header The HTTP header you care about.
     * @return The value to that header prefixed with C1- or null if it is not present.
     */
    public String getValueForHeaderField(String header) {

        // Lookups must use the exact header name, e.g. METER_COUNT. Names without the C1- prefix
        // always give null because they were never stored.
        return this.headerMap.get(header);
    }

    /**
     * Tells if the Meter Type header asks for a Swoosh element.
     * @return Returns true if it was found that we should probe for a swoosh element. False
     * otherwise.
     */
    public boolean shouldShowSwoosh()
    {
        String meterType = this.headerMap.get(METER_TYPE);

        // This is an exact, case-sensitive string match against the enum's value. It does not go
        // through C1MeterType.fromString.
        return ((meterType != null) && meterType.equals(C1MeterType.METER_TYPE_SWOOSH.getValue()));
    }


    /**
     * A missing Meter-Type header gives false for every type, even METER_TYPE_UNKNOWN, whereas
     * getMeterType() maps a missing header to METER_TYPE_UNKNOWN.
     */
    public boolean isMeterType(C1MeterType type)
    {
        String meterType = this.headerMap.get(METER_TYPE);

        return ((meterType != null) && (C1MeterType.fromString(meterType) == type));
    }

    /***
     * Returns the meter type as an Enum, so switches/if's can be
     * performed over that instead of using a string.
     * @return Depending on the Header we might return a C1MeterType, if we don't find a header
     * we return the UNKNOWN one.
     */
    public C1MeterType getMeterType()
    {
        String meterType = this.headerMap.get(METER_TYPE);

        // Only a missing header is mapped here. Any value that is present is passed to fromString
        // unchanged.
        if (meterType == null)
            return C1MeterType.METER_TYPE_UNKNOWN;

        return C1MeterType.fromString(meterType);
    }

    /**
     * Returns the number and the max number of counts as a object clump.
     * @return Will return a hashmap with the two entries: C1-Meter-Count & C1-Meter-Max-Count,
     * each being 0 if its header is missing. Make sure to check the Request Header before using
     * this.
     */
    public HashMap<String, Integer> getCounts()
    {
        // The keys of the returned map are the header names, so callers read it with METER_COUNT
        // and METER_MAX_COUNT.
        HashMap<String, Integer> returnVal = new HashMap<>();
        String                   count     = this.headerMap.get(METER_COUNT);
        String                   maxCount  = this.headerMap.get(METER_MAX_COUNT);

        Integer valCount = 0;
        Integer valMaxCount = 0;
        // Integer.valueOf throws NumberFormatException if the value is not a decimal int, for
        // example empty or beyond the int range. A value of "5" gives 5.
        if (count != null)
            valCount = Integer.valueOf(count);

        if (maxCount != null)
            valMaxCount = Integer.valueOf(maxCount);

        returnVal.put(METER_COUNT, valCount);
        returnVal.put(METER_MAX_COUNT, valMaxCount);

        return returnVal;
    }
}
