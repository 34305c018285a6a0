/*
 * Static forwarders, each passing its arguments unchanged to one platform or library call and
 * holding no state. Most of them create or configure a RenderNode: position, pivot, rotation,
 * translation, shadow colors, clipping and overlap. Two set or clear the NotificationManager
 * delegate, and one records styleable attribute data on a CoordinatorLayout. Call order matters
 * only as far as the underlying objects require it, since each method acts only on the object
 * passed in.
 */
package compat;

public abstract class ApiCompat {
    public static void ambientShadowColor(final android.graphics.RenderNode node, final int color) {
        node.setAmbientShadowColor(color);
    }

    public static void cameraDistance(final android.graphics.RenderNode node, final float distance) {
        node.setCameraDistance(distance);
    }

    public static void clearNotificationDelegate(final android.app.NotificationManager manager) {
        // Passing null removes whatever delegate was set before, which undoes
        // setGmsNotificationDelegate.
        manager.setNotificationDelegate(null);
    }

    public static void clipToBounds(final android.graphics.RenderNode node, final boolean clip) {
        node.setClipToBounds(clip);
    }

    /**
     * The string is only the node's debug name, and it is the only difference between this factory
     * and createGraphicsLayer.
     */
    public static android.graphics.RenderNode createEdgeEffectLayer() {
        return new android.graphics.RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static android.graphics.RenderNode createGraphicsLayer() {
        return new android.graphics.RenderNode("graphicsLayer");
    }

    public static void disableClipToBounds(final android.graphics.RenderNode node) {
        // Makes the same call as clipToBounds(node, false).
        node.setClipToBounds(false);
    }

    public static void disableOverlappingRendering(final android.graphics.RenderNode node) {
        node.setHasOverlappingRendering(false);
    }

    public static void pivotX(final android.graphics.RenderNode node, final float pivot) {
        node.setPivotX(pivot);
    }

    public static void pivotY(final android.graphics.RenderNode node, final float pivot) {
        node.setPivotY(pivot);
    }

    public static void resetNodePivot(final android.graphics.RenderNode node) {
        // Clears any pivot set through pivotX or pivotY, so the node falls back to its default
        // pivot.
        node.resetPivot();
    }

    public static void rotationX(final android.graphics.RenderNode node, final float rotation) {
        node.setRotationX(rotation);
    }

    public static void rotationY(final android.graphics.RenderNode node, final float rotation) {
        node.setRotationY(rotation);
    }

    public static void rotationZ(final android.graphics.RenderNode node, final float rotation) {
        node.setRotationZ(rotation);
    }

    // 2130968943 is the default style attribute resource id
    public static void saveStyleableAttributes(final androidx.coordinatorlayout.widget.CoordinatorLayout layout, final android.content.Context context, final int[] styleable, final android.util.AttributeSet attrs, final android.content.res.TypedArray typedArray) {
        // The final 0 is the default style resource, so no fallback style resource is recorded
        // beyond the attribute id.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 2130968943, 0);
    }

    public static void setGmsNotificationDelegate(final android.app.NotificationManager manager) {
        // Names another package as the notification delegate, and clearNotificationDelegate
        // reverses this.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setPositionBounds(final android.graphics.RenderNode node, final int left, final int top, final int right, final int bottom) {
        // Bounds are given as edges, so width is right minus left and height is bottom minus top.
        // For example, (10, 20, 110, 70) gives a 100 by 50 node.
        node.setPosition(left, top, right, bottom);
    }

    public static void setSizeFromOrigin(final android.graphics.RenderNode node, final int width, final int height) {
        // Works like setPositionBounds(node, 0, 0, width, height), with the top-left at the
        // origin. For example, width 200 and height 80 give bounds (0, 0, 200, 80).
        node.setPosition(0, 0, width, height);
    }

    public static void spotShadowColor(final android.graphics.RenderNode node, final int color) {
        node.setSpotShadowColor(color);
    }

    public static void translationX(final android.graphics.RenderNode node, final float translation) {
        node.setTranslationX(translation);
    }

    public static void translationY(final android.graphics.RenderNode node, final float translation) {
        node.setTranslationY(translation);
    }
}
