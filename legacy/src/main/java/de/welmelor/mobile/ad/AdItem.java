/*
 * AdItem loads one Google ad and turns the creative's app events into size updates for the ad view
 * and the container of its Ad. loadAdView stores the list index, builds a PublisherAdView when a
 * GoogleAd is set and the device is online, and returns the item stream. A "setsize" event
 * publishes the new size on sizeStream, then resizes the view and container either at once or in
 * timed steps. A "noad" event hides the container and marks the item empty. Items sort by their
 * AdDisplayPosition.
 */
package de.welmelor.mobile.ad;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.AdDisplayPosition;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Represents a single Ad item.
 */

public class AdItem implements AppEventListener, Comparable<AdItem> {

    /**
     * This holds the ad view.
     */
    protected PublisherAdView adView;

    /**
     * This holds the GoogleAd
     */
    protected
    @Nullable
    GoogleAd googleAd;

    /**
     * This holds our own Ad (holding the ad container for size adjustment).
     */
    protected
    @Nullable
    Ad ad;

    /**
     * This holds a stream to observe ad changes.
     */
    protected PublishSubject<AdItem> stream = PublishSubject.create();

    /**
     * This holds a stream to observe changes.
     */
    protected PublishSubject<AdSize> sizeStream = PublishSubject.create();

    /**
     * Set only by a "noad" event, so adLoaded reports true until such an event arrives.
     */
    private boolean noAdLoaded;

    protected
    @Nullable
    AdViewRepository adViewRepository;

    /**
     * This holds the calculated index in the supplied list.
     */
    protected int futureAdListIndex;

    /**
     * This is used by the sorting algorithm to order the ad items.
     */
    protected
    @Nullable
    AdDisplayPosition adDisplayPosition;

    /**
     * The display position used by compareTo is copied from the GoogleAd here.
     */
    public AdItem(@NonNull Ad ad, @NonNull GoogleAd googleAd, @Nullable AdViewRepository adViewRepository) {
        super();
        this.googleAd = googleAd;
        this.adDisplayPosition = googleAd.getPosition();
        this.adViewRepository = adViewRepository;
        this.ad = ad;
    }

    /**
     * Leaves ad, repository and display position null; MidBannerAdItem sets the position itself
     * afterwards.
     */
    public AdItem(@NonNull GoogleAd googleAd) {
        super();
        this.googleAd = googleAd;
    }

    /**
     * This loads the ad and returns a stream to observe ad changes.
     */
    @NonNull
    public Observable<AdItem> loadAdView(int futureAdListIndex) {
        // Stored before loading because the setsize handler uses it as the key under which the
        // view is put into the repository.
        this.futureAdListIndex = futureAdListIndex;
        loadAd();
        return stream;
    }

    @NonNull
    public PublishSubject<AdSize> getSizeChangesStream() {
        return sizeStream;
    }

    /**
     * This is called by us when we want to add an Ad to a list.
     */
    private void loadAd() {
        // Without a GoogleAd or a connection, no view is created and no listener is registered, so
        // the returned stream emits nothing from this load.
        if (googleAd != null && Connectivity.isConnected(SZdeApplication.getAppContext())) {
            adView = new PublisherAdView(SZdeApplication.getAppContext());
            ArrayList<AdSize> sizes = googleAd.getAllAdSizes();
            // All candidate sizes are offered so the served creative can be any of them.
            adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
            adView.setAdUnitId(googleAd.getUnitId());
            // Routes the creative's app events to onAppEvent.
            adView.setAppEventListener(this);
            PublisherAdRequest adRequest = AdHelper.getInstance().getAdRequest(googleAd);
            adView.loadAd(adRequest);
        }
    }

    @Nullable
    public AdDisplayPosition getAdDisplayPosition() {
        return adDisplayPosition;
    }

    @Override
    public void onAppEvent(@NonNull String name, @NonNull String info) {
        // Names match case-insensitively; info is "width:height" or
        // "width:height:durationMs:steps", and either size part may be "max".
        if ("setsize".equals(name.toLowerCase())) {
            String[] paras = info.split(":");
            boolean isWidthMatchParent = false;
            boolean isHeightMatchParent = false;
            // get the density of the device
            DisplayMetrics fsMetrics = Resources.getSystem().getDisplayMetrics();
            // Kept as a float, so "max" uses e.g. 1080 px / 2.75 = about 393.
            float density = fsMetrics.density;
            try {
                int width;
                int height;
                if ("max".equals(paras[0])) {
                    isWidthMatchParent = true;
                    // "max" converts screen pixels to dp, e.g. 1440 px at density 3.5 gives 411.
                    width = (int) (fsMetrics.widthPixels / density);
                } else {
                    width = Integer.parseInt(paras[0]);
                }

                if ("max".equals(paras[1])) {
                    isHeightMatchParent = true;
                    height = (int) (fsMetrics.heightPixels / density);
                } else {
                    height = Integer.parseInt(paras[1]);
                }

                AdSize newAdSize = new AdSize(width, height);
                // Published before any view change; MidBannerAdItem subscribes to this stream to
                // resize its own banner.
                sizeStream.onNext(newAdSize);

                // A two-part message applies the final size in one go.
                if (paras.length == 2) {
                    // Mid banner items are resized only through their sizeStream subscriber.
                    if (!(this instanceof MidBannerAdItem)) {
                        adView.setAdSizes(newAdSize);
                        if (adViewRepository != null) {
                            // Caches the view under its list index so the list can fetch it later.
                            adViewRepository.putAdView(futureAdListIndex, adView);
                        }
                        // After onCompleted the subject ignores further onNext calls, so later
                        // setsize events no longer reach subscribers.
                        stream.onNext(AdItem.this);
                        stream.onCompleted();

                        if (ad.getAdContainer() != null && adView != null) {
                            // set size
                            int pxWidth = (int) (newAdSize.getWidth() * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density);
                            // The container is 15 dp taller than the ad, e.g. 250 dp at density 2
                            // gives a 530 px container and a 500 px ad view.
                            int pxHeight = (int) ((newAdSize.getHeight() + 15) * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density);
                            // set container size
                            ad.getAdContainer().setLayoutParams(new LinearLayout.LayoutParams(isWidthMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : pxWidth, isHeightMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : pxHeight));
                            // get params for adView
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
                            // Null when the ad view has no layout params yet; then only the
                            // container is resized.
                            if (params != null) {
                                // set size to adView
                                params.width = pxWidth;
                                int adViewPxHeight = (int) (newAdSize.getHeight() * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density);
                                params.height = adViewPxHeight;
                                adView.setLayoutParams(params);
                            }
                            ad.getAdContainer().setVisibility(View.VISIBLE);
                        }
                    }
                } else if (paras.length == 4) {
                    // A four-part message animates from the current size to the target size.
                    View viewToUse = adView;
                    // adView might not exist yet (viewpager use case) but we can fetch the layoutparams from container.
                    if (adView == null) {
                        viewToUse = ad.getAdContainer();
                    }
                    // currentWidth/Height technically should draw width/ height
                    final double currentWidth = viewToUse.getWidth() / density;
                    // Current size in dp, so it interpolates in the same unit as the target.
                    final double currentHeight = viewToUse.getHeight() / density;

                    final double newWidth = Double.valueOf(width);
                    final double newHeight = Double.valueOf(height);

                    double time = Integer.parseInt(paras[2]);
                    // A step count of zero or less becomes 1, which avoids dividing by zero.
                    final double steps = Integer.parseInt(paras[3]) > 0 ? Integer.parseInt(paras[3]) : 1;
                    final AdItem item = this;
                    // Each step sets a linear share of the change, e.g. width 320 to 400 in 3
                    // steps gives 346, 373 and 400.
                    for (int i = 1; i <= steps; i++) {
                        final int step = i;
                        viewToUse.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final int w = (int) (currentWidth + (((newWidth - currentWidth) / steps) * step));
                                final int h = (int) (currentHeight + (((newHeight - currentHeight) / steps) * step));
                                AdSize runningAdSize = new AdSize(w, h);
                                if (adView != null) {
                                    adView.setAdSizes(runningAdSize);
                                }
                                stream.onNext(item);
                                // The stream completes on the last step only.
                                if (step == steps) {
                                    stream.onCompleted();
                                }
                                if (ad.getAdContainer() != null) {
                                    int pxWidth = (int) (runningAdSize.getWidth() * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density);
                                    int pxHeight = (int) ((runningAdSize.getHeight() + 15) * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density);
                                    // A mid banner container sits in the WebView's AbsoluteLayout,
                                    // so only its height changes and its x/y placement is kept.
                                    if (!(item instanceof MidBannerAdItem)) {
                                        // set container size
                                        ad.getAdContainer().setLayoutParams(new LinearLayout.LayoutParams(pxWidth, pxHeight));
                                    } else {
                                        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) ad.getAdContainer().getLayoutParams();
                                        // set height to adContainer
                                        params.height = pxHeight;
                                        ad.getAdContainer().setLayoutParams(params);
                                    }
                                    ad.getAdContainer().setVisibility(View.VISIBLE);
                                }
                            }
                            // the steps are spread evenly over the given duration
                        }, (long) (time / steps) * step);
                    }
                }
            } catch (NumberFormatException nfe) {
                Log.e("ADS", "nfe building ad", nfe);
                // The onCompleted after onError is ignored by the subject, since the error already
                // ends the stream.
                stream.onError(nfe);
                stream.onCompleted();
            }

        } else if ("log".equals(name.toLowerCase())) {
            // Creative log messages go to logcat under the "ADS" tag.
            Log.d("ADS", info);
        } else if ("noad".equals(name.toLowerCase())) {
            if (ad.getAdContainer() != null) {
                ad.getAdContainer().setVisibility(View.GONE);
            }
            // Emits and completes so subscribers can drop this item; adLoaded then returns false.
            noAdLoaded = true;
            stream.onNext(AdItem.this);
            stream.onCompleted();
        }
    }

    public boolean adLoaded() {
        return !noAdLoaded;
    }

    @Override
    public int compareTo(@NonNull AdItem another) {
        // Orders by the enum's declaration order; an item whose display position is null throws
        // here.
        return this.adDisplayPosition.compareTo(another.adDisplayPosition);
    }
}
