/*
 * Maps meter type strings to constants. For null or unmatched input fromString falls back to
 * METER_TYPE_UNKNOWN instead of null, so its result is never null.
 */
package de.welmelor.mobile.model.enums;

public enum C1MeterType
{
    METER_TYPE_SWOOSH("reminder"),
    METER_TYPE_NONE("none"),
    METER_TYPE_OFFERPAGE("overlay"),
    METER_TYPE_UNKNOWN("unknown");

    private String meterType;

    C1MeterType(String contentType)
    {
        this.meterType = contentType;
    }

    public String getValue() {
        return this.meterType;
    }

    public static C1MeterType fromString(String pos)
    {
        if (pos != null)
        {
            for (C1MeterType model : C1MeterType.values())
            {
                if (pos.equals(model.getValue()))
                {
                    return model;
                }
            }
        }

        // Example: fromString("Overlay") returns METER_TYPE_UNKNOWN because equals is
        // case-sensitive.
        return METER_TYPE_UNKNOWN;
    }
}
