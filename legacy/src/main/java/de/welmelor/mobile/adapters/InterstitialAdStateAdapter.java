package de.welmelor.mobile.adapters;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.welmelor.mobile.interfaces.InterstitialAdStateListener;

/** An {@link InterstitialAdStateListener} whose methods do nothing; override the ones needed. */
public abstract class InterstitialAdStateAdapter implements InterstitialAdStateListener {
    @Override
    public void interstitialAdLoaded(PublisherInterstitialAd interstitialAd) {
    }

    @Override
    public void interstitialAdFailedToLoad() {
    }

    @Override
    public void interstitialAdClosed() {
    }
}
