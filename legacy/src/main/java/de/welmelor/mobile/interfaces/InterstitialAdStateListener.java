package de.welmelor.mobile.interfaces;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/** Follows an interstitial ad through loading, failing and closing. */
public interface InterstitialAdStateListener {
    void interstitialAdLoaded(PublisherInterstitialAd interstitialAd);

    void interstitialAdFailedToLoad();

    void interstitialAdClosed();
}
