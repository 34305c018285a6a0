// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, its 3.x API of the support-library era;
// the only served version has another player API and needs artifacts not served here). No ad is ever served:
// a request ends in an ad error, so the content plays.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public final class AdDisplayContainer {
    public void setPlayer(VideoAdPlayer player) {
    }

    public void setAdContainer(ViewGroup adContainer) {
    }
}
