// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the shapes, markers and camera the code hands it.
package com.google.android.gms.maps.model;

public final class Polygon {
    private int fillColor;
    private boolean visible = true;

    public Polygon(PolygonOptions options) {
        fillColor = options.getFillColor();
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
