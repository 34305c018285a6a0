// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android;

public class TaboolaImpl {
    /** The stand-in has no kill switch set. */
    public boolean isKillSwitchEnabled(String key) {
        return false;
    }
}
