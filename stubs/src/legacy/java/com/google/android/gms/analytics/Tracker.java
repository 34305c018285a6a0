// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics; not served here): hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
