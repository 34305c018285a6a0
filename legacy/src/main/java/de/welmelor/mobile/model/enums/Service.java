/*
 * Maps short service codes to constants. fromString scans values() with an exact, case-sensitive
 * comparison and returns SERVICE_UNKNOWN for null or unmatched codes, so callers always get a
 * non-null constant.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum Service
{
    SERVICE_GOOGLE_ANALYTICS("ga"),
    SERVICE_GOOGLE_ANALYTICS_EVENT("gaevent"),
    SERVICE_GOOGLE_ANALYTICS_DIMENSION("gadim"),
    SERVICE_IVW("ivw"),
    SERVICE_SEARCH("search"),
    SERVICE_UNKNOWN("unknown");

    private String service;

    Service(@NonNull String service)
    {
        this.service = service;
    }

    public @NonNull String getService()
    {
        return this.service;
    }

    public static @NonNull Service fromString(@Nullable String service)
    {
        if (service != null)
        {
            for (Service s : values())
            {
                if (service.equals(s.getService()))
                {
                    return s;
                }
            }
        }

        // Example: "GA" returns SERVICE_UNKNOWN, not SERVICE_GOOGLE_ANALYTICS.
        return SERVICE_UNKNOWN;
    }
}
