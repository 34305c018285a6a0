// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the camera the code hands it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(zoom);
    }

    /** The zoom is the one at which the label/shape thresholds of a city district are passed. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(14);
    }
}
