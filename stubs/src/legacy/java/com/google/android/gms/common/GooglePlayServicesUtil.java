// Stand-in for Play services' availability check (com.google.android.gms:play-services-base of the support-library era):
// the stand-ins of GCM and Instance ID are there, so the services count as available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
