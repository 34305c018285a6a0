// Stand-in for Google Maps (com.google.android.gms:play-services-maps, support-library era; not served here).
// No tiles are drawn: the map keeps the camera the code hands it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(2);
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap() {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Calls back at once, unlike Google Maps, which waits until the map has rendered.
        if (callback != null) callback.onMapLoaded();
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Moves the camera at once and tells the camera listener. */
    public void animateCamera(CameraUpdate update) {
        // Keeps only the zoom and jumps at once with one listener call, unlike Google Maps, which
        // animates.
        cameraPosition = new CameraPosition(update.zoom);
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }
}
