// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the camera the code hands it.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
