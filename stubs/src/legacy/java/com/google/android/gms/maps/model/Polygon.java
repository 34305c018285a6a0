// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the camera the code hands it.
package com.google.android.gms.maps.model;

public final class Polygon {
    public void setFillColor(int color) {
    }

    public void setVisible(boolean visible) {
    }

    public void remove() {
    }
}
