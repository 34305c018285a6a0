// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
// Recommendations are ads: this stand-in has none, so every request fails with an exception.
package com.taboola.android;

import com.taboola.android.tblnative.TBLNativePage;

public class Taboola {
    public static TBLNativePage getNativePage(String sourceType, String pageUrl) {
        return new TBLNativePage();
    }
}
