/*
 * Turns a Subdistrict into map drawing options: a clickable geodesic polygon whose fill shows
 * selection, plus a marker that carries the subdistrict name. The constructor builds the outline
 * and its bounding box once from the coordinates. getPolygonOptions applies the current fill on
 * each call, and getMarkerOptions renders the name label on first use and caches it. Selection is
 * mutable, but equality depends only on the subdistrict and the bounds, so toggling selection
 * keeps the hash stable inside sets or map keys.
 */
package de.welmelor.mobile.model.mrb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.ArraysHelper;

public final class SubdistrictPolygon {

    /**
     * Alpha 102 of 255 gives about 40 percent opacity for both fills, so the map stays visible
     * beneath; the stroke at 128 is about half-opaque white.
     */
    private static final int SELECTED_FILL_COLOR = Color.argb(102, 76, 172, 227);
    private static final int DESELECTED_FILL_COLOR = Color.argb(102, 32, 32, 32);
    private static final int STROKE_COLOR = Color.argb(128, 255, 255, 255);

    @NonNull
    private final Subdistrict subdistrict;

    @NonNull
    private final PolygonOptions polygonOptions;

    @NonNull
    private LatLngBounds latLngBounds;

    private boolean isSelected;

    @Nullable
    private MarkerOptions markerOptions;

    public SubdistrictPolygon(@NonNull final Subdistrict subdistrict, final boolean isSelected) {
        this.subdistrict = subdistrict;

        this.polygonOptions = new PolygonOptions()
                .clickable(true)
                .geodesic(true)
                .strokeWidth(7f)
                .strokeColor(STROKE_COLOR);

        // LatLngBounds.Builder.build throws IllegalStateException if no point was included, so a
        // subdistrict with no coordinates cannot be wrapped.
        final LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();

        for (Coordinate coordinate : this.subdistrict.getCoordinates()) {
            final LatLng latLng = new LatLng(coordinate.getLat(), coordinate.getLong());

            // Each point goes into both the outline and the bounds in list order, which becomes
            // the polygon's vertex order.
            polygonOptions.add(latLng);
            latLngBoundsBuilder.include(latLng);
        }

        this.latLngBounds = latLngBoundsBuilder.build();
        this.isSelected = isSelected;
        this.markerOptions = null;
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        if (object != null &&
                object instanceof SubdistrictPolygon) {
            final SubdistrictPolygon polygon = (SubdistrictPolygon) object;
            equals = ArraysHelper.equals(
                    polygon.subdistrict, subdistrict,
                    polygon.latLngBounds, latLngBounds
            );
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(
                subdistrict,
                latLngBounds
        );
    }

    @NonNull
    public PolygonOptions getPolygonOptions() {
        // The fill is set here rather than in the constructor so it follows isSelected at call
        // time; the same PolygonOptions object is mutated and returned on every call.
        polygonOptions.fillColor(isSelected ? SELECTED_FILL_COLOR : DESELECTED_FILL_COLOR);
        return polygonOptions;
    }

    @NonNull
    public MarkerOptions getMarkerOptions(@NonNull final LayoutInflater layoutInflater) {
        // Built only once: later calls return the cached options and ignore the inflater passed
        // in. Anchor (0, 0) puts the icon's top-left corner, not its centre, at the centre of the
        // bounds.
        if (markerOptions == null) {
            markerOptions = new MarkerOptions();
            markerOptions.position(latLngBounds.getCenter());
            markerOptions.anchor(0f, 0f);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    getMarkerBitmapFromView(layoutInflater, R.layout.view_map_marker, getName())
            ));
        }

        return markerOptions;
    }

    public String getName() {
        return subdistrict.getName();
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only the flag changes; the new fill reaches the options only through a later
     * getPolygonOptions call.
     */
    public void setSelected(final boolean isSelected) {
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected;
        }
    }

    @NonNull
    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    /**
     * Renders the layout off-screen into a bitmap. It inflates without a parent, puts the text
     * into the markerTitle TextView, measures with no size limits, lays out at the measured size,
     * then draws background and view onto a canvas of that size. The layout must measure larger
     * than zero in both directions, because Bitmap.createBitmap rejects a zero width or height.
     */
    private static Bitmap getMarkerBitmapFromView(@NonNull final LayoutInflater layoutInflater, @LayoutRes int layoutResourceId, @NonNull final String text) {
        final View customMarkerView = layoutInflater.inflate(layoutResourceId, null);
        final TextView markerTextView = (TextView) customMarkerView.findViewById(R.id.markerTitle);
        markerTextView.setText(text);
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        final Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        final Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }
}
