// Stand-in for Google Mobile Ads / Ad Manager (com.google.android.gms:play-services-ads 25.x; its API
// artifact play-services-ads-api is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
