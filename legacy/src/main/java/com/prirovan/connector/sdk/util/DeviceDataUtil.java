/*
 * Static readers of the facts sent at registration: the ANDROID_ID secure setting, a phone or
 * tablet class from the screen-size bits, a fixed OS type, the API level, model, manufacturer and
 * device names from Build, and pixel size and dpi from the context's display metrics.
 */
package com.prirovan.connector.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** The device facts sent with a device registration. */
public final class DeviceDataUtil {

    private DeviceDataUtil() {
    }

    public static String generateDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** "tablet" for a large or extra-large screen, else "phone". */
    public static String generateDeviceClass(Context context) {
        // Masks out the screen-size bits. LARGE and XLARGE compare at or above LARGE and give
        // tablet; SMALL, NORMAL and UNDEFINED (0) give phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String generateOsType() {
        return "android";
    }

    public static String generateAndroidApiLevel() {
        // SDK_INT as text, e.g. "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceDisplayName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.DEVICE;
    }

    public static int getScreenWidth(Context context) {
        // Values come from the context's resources, so width and height follow the current
        // configuration.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDpiX(Context context) {
        return metrics(context).xdpi;
    }

    public static float getScreenDpiY(Context context) {
        return metrics(context).ydpi;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
