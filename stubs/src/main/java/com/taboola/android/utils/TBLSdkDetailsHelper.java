// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.utils;

import android.content.Context;

public class TBLSdkDetailsHelper {
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
