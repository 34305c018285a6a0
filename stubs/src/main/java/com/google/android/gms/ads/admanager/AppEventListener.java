// Stand-in for Google Mobile Ads / Ad Manager (com.google.android.gms:play-services-ads 25.x; its API
// artifact play-services-ads-api is not served here).
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
