// Stand-in for Google Mobile Ads / Ad Manager (com.google.android.gms:play-services-ads 25.x; its API
// artifact play-services-ads-api is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
