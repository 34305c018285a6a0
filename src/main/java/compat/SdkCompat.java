/*
 * Static single-call helpers for image decoding, audio volume, job scheduling, display cutout
 * layout, view outline shadows and the web view data directory. None of them keeps any state.
 */
package compat;

import android.graphics.ImageDecoder;

public abstract class SdkCompat {
    public static void checkImageSource(Object imageSource) {
        // The cast is the method's whole effect: any object that is not an ImageDecoder.Source
        // throws ClassCastException, while null passes.
        ImageDecoder.Source source = (ImageDecoder.Source) imageSource;
    }

    public static int getMinMusicVolume(android.media.AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void markImportantWhileForeground(android.app.job.JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(android.app.job.JobInfo.Builder builder, android.net.NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void useLowRamMemoryPolicy(android.graphics.ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void setDisplayCutoutMode(android.view.WindowManager.LayoutParams params, int i) {
        // The mode is assigned to the field with no check, and it takes effect only once these
        // params are applied to a window.
        params.layoutInDisplayCutoutMode = i;
    }

    public static void setViewAmbientShadowColor(int i, android.view.View view) {
        // The color comes first and the view second, which is the reverse of the RenderNode shadow
        // setters in ApiCompat.
        view.setOutlineAmbientShadowColor(i);
    }

    public static void setViewSpotShadowColor(int i, android.view.View view) {
        view.setOutlineSpotShadowColor(i);
    }

    public static void setWebDataDirectorySuffix() {
        // The platform accepts a suffix only before any WebView in the process is created, so this
        // must run before that point.
        android.webkit.WebView.setDataDirectorySuffix("CxenseSDK");
    }

    public static void useHardwareAllocator(android.graphics.ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }

    public static void useSoftwareAllocator(android.graphics.ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }
}
