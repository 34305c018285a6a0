// Stand-in for Google Mobile Ads / DoubleClick for Publishers (com.google.android.gms:play-services-ads-lite, support-library
// era; not served here). No ad is fetched: a banner is a plain grey box of its first size and reports it loaded;
// an interstitial has no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No interstitial is ever filled: the listener hears so on the main thread. */
    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
