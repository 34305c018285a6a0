// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the camera the code hands it.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
