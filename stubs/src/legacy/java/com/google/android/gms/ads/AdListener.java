// Stand-in for Google Mobile Ads / DoubleClick for Publishers (com.google.android.gms:play-services-ads-lite, support-library
// era; not served here). No ad is fetched: a banner is a plain grey box of its first size and reports it loaded;
// an interstitial has no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
