// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, its 3.x API of the support-library era;
// the only served version has another player API and needs artifacts not served here). No ad is ever served:
// a request ends in an ad error, so the content plays.
package com.google.ads.interactivemedia.v3.api;

/** Never handed out: no ads are loaded. */
public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void pause();

    void resume();

    void destroy();
}
