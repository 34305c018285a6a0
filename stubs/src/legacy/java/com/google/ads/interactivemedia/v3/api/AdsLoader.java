// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, its 3.x API of the support-library era;
// the only served version has another player API and needs artifacts not served here). No ad is ever served:
// a request ends in an ad error, so the content plays.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdsLoader {
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader() {
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
    }

    /** Answers every request with "no ads" on the main thread. */
    public void requestAds(final AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdErrorEvent event = new AdErrorEvent(new AdError("No ads for " + request.getAdTagUrl()));
                for (AdErrorEvent.AdErrorListener l : new ArrayList<>(errorListeners)) l.onAdError(event);
            }
        });
    }

    /** Post-roll ads would follow the content's end; there are none. */
    public void contentComplete() {
    }
}
