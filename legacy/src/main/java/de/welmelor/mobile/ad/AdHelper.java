/*
 * Coordinates Google Publisher banner and interstitial ads so that full-screen ads and banner
 * loading do not overlap. The public displayedAdType field is the shared state: showPreloadingAd
 * and showInterstitialAd set it, and their AdListener callbacks reset it to NONE.
 * consecutiveAdLoad loads banners only while that state is NONE; otherwise it stores its arguments
 * and marks them pending. When a full-screen ad closes or fails, the InterstitialAdStateListener
 * methods implemented here continue with an interstitial deferred behind the preloading ad, or
 * replay the stored banner load. Helpers build ad views and requests with keyword, tile, tma and
 * app-version targeting, and resize a placeholder element inside a WebView with JavaScript.
 */
package de.welmelor.mobile.ad;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.helper.IQDDebuggingModeHelper;
import de.welmelor.mobile.helper.Version;
import de.welmelor.mobile.interfaces.InterstitialAdStateListener;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.AdDisplayPosition;
import de.welmelor.mobile.model.enums.DisplayedAdType;
import de.welmelor.mobile.view.WebViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Singleton that also acts as its own interstitial listener, passing itself as a delegate so that
 * deferred interstitials and banner loads resume when a full-screen ad ends.
 */
public class AdHelper implements InterstitialAdStateListener {

    private static AdHelper instance = new AdHelper();

    public static final String AD_LOGGING_TAG = "ADS";
    public static final String MIDDLE_AD_TAG = "Middle_Ad_Tag";
    /**
     * Added to the placeholder height written by adjustMidBannerPosition.
     */
    public static final float AD_BOTTOM_PADDING = 10F;
    public static final float WKZ_OFFSET = 15F;
    /**
     * Last height passed explicitly to adjustMidBannerPosition. Because it is static, it is shared
     * across all WebViews and acts as a floor when later calls pass null.
     */
    public static int lastVal = 0;

    /**
     * Arguments of the most recent consecutiveAdLoad call. They are overwritten on every call, so
     * only the latest request can be replayed.
     */
    private ArrayList<AdItem> deferredAdItems;
    private RecyclerViewItemAdapter deferredAdapter;
    private RecyclerView deferredRecyclerView;
    private Subscription deferredBackchannelSubscription;
    private boolean deferredForceCompleteReload;

    private Version version = Version.currentAppVersion();
    /**
     * NONE means no full-screen ad is active and banners may load. It is set before an
     * interstitial or preloading ad is requested and reset to NONE in their close or failure
     * callbacks.
     */
    public @NonNull DisplayedAdType displayedAdType = DisplayedAdType.NONE;

    /**
     * Non-null only while an interstitial waits behind the preloading ad. In that case it is
     * always this helper, and it is cleared by openDeferredInterstitial.
     */
    private InterstitialAdStateListener preloadingDelegate;
    /**
     * General listeners. They are notified of each interstitial's state after
     * specialInterstitialDelegate.
     */
    private Vector<InterstitialAdStateListener> interstitialListeners = new Vector<>();
    private GoogleAd deferredAd;
    /**
     * Delegate for the interstitial currently started. It is either the caller's override or this
     * helper, which shows the ad itself once it has loaded.
     */
    private InterstitialAdStateListener specialInterstitialDelegate;
    /**
     * Set when a banner load was requested while a full-screen ad was displayed.
     * openDeferredAdBanners requires it before replaying.
     */
    private boolean deferredAdBannersPending;
    /**
     * Created once and reused. It tags a RecyclerView on its first downward scroll, so later ad
     * insertions at position 0 no longer scroll the list back to the top.
     */
    private RecyclerView.OnScrollListener userScrollListener;


    private AdHelper() {

    }

    public @NonNull static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    /**
     * Loads an array of ads into an RecylerViewItemAdapter.
     * Loaded ads are pushed to the adapter's item insertion stream on the UI thread.
     * If another ad is currently displayed, the load is deferred until it is closed.
     */
    public void consecutiveAdLoad(@NonNull final ArrayList<AdItem> items, @NonNull final RecyclerViewItemAdapter adapter, @NonNull final RecyclerView recyclerView, @Nullable final Subscription backchannelSubscription, final boolean forceCompleteReload) {

        // The arguments are stored on both paths. A replay therefore always uses the most recent
        // call's values.
        deferredAdItems = items;
        deferredAdapter = adapter;
        deferredRecyclerView = recyclerView;
        deferredBackchannelSubscription = backchannelSubscription;
        deferredForceCompleteReload = forceCompleteReload;

        if (displayedAdType == DisplayedAdType.NONE) {
            // The stored arguments are loaded now, so no replay is pending for them.
            deferredAdBannersPending = false;

            // The listener is created lazily on the first load that is not deferred.
            if (userScrollListener == null) {
                userScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                        // Only a downward scroll (dy > 0) on an untagged view sets the tag. After
                        // that, the check at insertion time sees a non-null tag.
                        if (view.getTag() == null && dy > 0) {
                            view.setTag(SZdeApplication.getAppContext().getString(R.string.user_scroll_tag));
                        }
                    }
                };
            }
            // Removing before adding keeps a single registration when the same RecyclerView is
            // loaded repeatedly.
            recyclerView.removeOnScrollListener(userScrollListener);
            recyclerView.addOnScrollListener(userScrollListener);

            ArrayList<Observable<AdItem>> itemsToLoad = new ArrayList<>();

            for (AdItem item : items) {
                // Passes the ad's current adapter position, or -1 if there is no slot, into the
                // item's load.
                int index = adapter.getPositionOfAdDisplayableWithAdDisplayPosition(item.getAdDisplayPosition());
                itemsToLoad.add(item.loadAdView(index));
                Log.d("ads", adapter.toString() + " will load: " + item.getAdDisplayPosition().getValue());
            }

            // merge emits each item as its own load finishes, so insertions happen in completion
            // order, not list order. Work is subscribed on the io scheduler, and results are
            // observed on the main thread because they touch the adapter and RecyclerView.
            Observable.merge(itemsToLoad).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Runs only on normal completion. After an error, the backchannel
                            // subscription stays subscribed and the list is not cleared.
                            Log.d(AD_LOGGING_TAG, "Completed consecutive ad loading");
                            if (backchannelSubscription != null) {
                                backchannelSubscription.unsubscribe();
                            }
                            // This empties the caller's list passed in as items.
                            items.clear();
                        }
                    }).
                    subscribe(new Action1<AdItem>() {
                                  @Override
                                  public void call(final AdItem adItem) {

                                      // Items whose ad did not load are skipped without logging.
                                      if (adItem.adLoaded()) {
                                          // The position is looked up again on arrival, instead of
                                          // reusing the index computed before loading, so it
                                          // reflects the adapter's contents at insertion time. -1
                                          // means no slot with this display position exists.
                                          int index = adapter.getPositionOfAdDisplayableWithAdDisplayPosition(adItem.getAdDisplayPosition());

                                          if (index == -1) {
                                              Log.e(AD_LOGGING_TAG, "Could not insert AdItem in adapter! Pos is:" + adItem.getAdDisplayPosition().name());
                                          } else {
                                              Log.d(AD_LOGGING_TAG, "Inserting ad item with pos: " + index);
                                              // Builds an operation that swaps the item at index
                                              // for the loaded ad displayable. The adapter applies
                                              // it when the operation is emitted on its insertion
                                              // stream.
                                              RecyclerViewAdapterOperationContainer op = RecyclerViewAdapterOperationContainer.swapContainerForItemAtPosition(adItem.ad, index);
                                              op.forceCompleteReload = forceCompleteReload;
                                              adapter.getItemInsertionStream().onNext(op);
                                              // Example: an ad for slot 0 arrives before the user
                                              // has scrolled down, so the tag is null and the list
                                              // jumps to the top to show the ad. Once the user has
                                              // scrolled down, it stays put.
                                              if (index == 0 && recyclerView.getTag() == null) {
                                                  recyclerView.scrollToPosition(0);
                                              }
                                          }

                                      }
                                  }

                              }

                            , new Action1<Throwable>() {
                                // An explicit error action keeps an RxJava 1 failure from becoming
                                // an OnErrorNotImplementedException. Errors are only logged.
                                @Override
                                public void call(@NonNull final Throwable throwable) {
                                    throwable.printStackTrace();
                                    Log.e(AD_LOGGING_TAG, "trouble getting ads", throwable);
                                }
                            }
                    );

        } else {
            // The deferredAdBannersPending flag is the marker openDeferredAdBanners checks
            // before replaying the stored arguments.
            deferredAdBannersPending = true;
        }
    }

    /******************************
     ****************************** HELPER METHODS
     *******************************/

    public @NonNull PublisherAdView getAdView(@NonNull GoogleAd googleAd) {
        // Uses the application context. The GoogleAd is stored as the view's tag so that later
        // code can read the configuration back from the view.
        PublisherAdView adView = new PublisherAdView(SZdeApplication.getAppContext());

        ArrayList<AdSize> sizes = googleAd.getAllAdSizes();

        // The view is given every size the ad allows.
        adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
        adView.setAdUnitId(googleAd.getUnitId());
        adView.setTag(googleAd);

        return adView;
    }

    public @NonNull PublisherAdRequest getAdRequest(@NonNull GoogleAd googleAd) {

        /**
         * The app version is sent as custom targeting with every ad request.
         */
        ArrayList<String> keywords = new ArrayList<>(nullableStringArrayToList(googleAd.getCustomTargeting().getKw()));
        // Debugging-mode keywords are appended to the ad's own keywords. A copy is needed because
        // Arrays.asList returns a fixed-size list.
        List<String> debuggingKeywords = IQDDebuggingModeHelper.getDebuggingModeKeywords();
        if (debuggingKeywords.size() != 0) {
            keywords.addAll(debuggingKeywords);
        }

        // Targeting keys come from string resources. Null tile or tma arrays become empty lists.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
                setContentUrl(googleAd.getContentUrl()).
                addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.keywords), keywords).
                addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.tile), nullableStringArrayToList(googleAd.getCustomTargeting().getTile())).
                addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.tma), nullableStringArrayToList(googleAd.getCustomTargeting().getTma())).
                addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.appversion), version.getAdVersionString()).
                build();

        return adRequest;
    }

    /**
     * Turns null into an empty list. The result is a fixed-size view of the array, so callers copy
     * it into an ArrayList before adding to it.
     */
    private @NonNull List<String> nullableStringArrayToList(@Nullable String[] stringArray) {
        return Arrays.asList(stringArray == null ? new String[0] : stringArray);
    }

    /**
     * On failure the whole container is hidden. On success only the child with id adWKZ, if
     * present, is made visible; the container's own visibility is not changed.
     */
    public @NonNull AdListener getMakeAdVisibileAdListener(@NonNull final ViewGroup adContainer) {
        AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {

                // Show entry ad pressCaption
                View wkz = adContainer.findViewById(R.id.adWKZ);

                if (wkz != null) {
                    wkz.setVisibility(View.VISIBLE);
                }
                super.onAdLoaded();
            }
        };
        return listener;
    }

    /**
     * Request for the splash-time interstitial. It uses a fixed keyword and content URL from
     * resources plus any debugging keywords, tile "0" and the app version, with no tma targeting.
     */
    public @NonNull PublisherAdRequest getPreloadingAdRequest() {
        //Get debugging keywords and append

        List<String> debuggingKeywords = IQDDebuggingModeHelper.getDebuggingModeKeywords();

        ArrayList<String> keywords = new ArrayList<String>();
        keywords.add(SZdeApplication.getAppContext().getString(R.string.preloading_ad_keyword));
        if (debuggingKeywords.size() != 0) {
            keywords.addAll(debuggingKeywords);
        }

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
                        setContentUrl(SZdeApplication.getAppContext().getString(R.string.preloading_ad_content_url)).
                        addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.keywords), keywords).
                        addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.tile), "0").
                        addCustomTargeting(SZdeApplication.getAppContext().getString(R.string.appversion), version.getAdVersionString()).
                        build();

        return adRequest;
    }

    /**
     * Sets PRELOADING_AD before loading. Interstitials requested in the meantime are then
     * deferred, and banner loads are stored as pending.
     */
    public void showPreloadingAd(@NonNull final AbstractActivity context) {

        displayedAdType = DisplayedAdType.PRELOADING_AD;

        final PublisherInterstitialAd preload = new PublisherInterstitialAd(context);
        preload.setAdUnitId(context.getString(R.string.preloading_ad_unitid));

        preload.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // check app version, dismiss the splash screen and inform an interested listener
                context.checkAppVersion();
                dismissSplashScreen(context);
                // Reset before notifying the delegate. Otherwise the deferred showInterstitialAd
                // would still see PRELOADING_AD and defer itself again.
                displayedAdType = DisplayedAdType.NONE;
                if (preloadingDelegate != null) {
                    preloadingDelegate.interstitialAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure follows the same path as closing, so the splash screen is removed and
                // deferred work continues even when no preloading ad is shown.
                context.checkAppVersion();
                dismissSplashScreen(context);
                displayedAdType = DisplayedAdType.NONE;
                if (preloadingDelegate != null) {
                    preloadingDelegate.interstitialAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The splash screen is removed as soon as the ad is ready. Because the view is
                // then GONE, the later calls from onAdClosed skip the animation.
                dismissSplashScreen(context);
                if (preloadingDelegate != null) {
                    preloadingDelegate.interstitialAdLoaded(preload);
                }
                // The ad is shown immediately on load. displayedAdType stays PRELOADING_AD until
                // it is closed.
                preload.show();
            }
        });
        PublisherAdRequest request = getPreloadingAdRequest();
        preload.loadAd(request);

    }

    /**
     * Replaces the second banner placeholder in the given WebView by a div of the
     * given height, using inline JavaScript, to support background images
     *
     * @param val will be used to set the correct height of the item. If
     *            val == null using the height of the ad itself (or the last given value if larger).
     */
    public void adjustMidBannerPosition(@NonNull final WebView webView, @Nullable final Integer val) {

        // Id of the DOM element that the script replaces. The new div keeps this id, so later
        // calls find and replace it again.
        final String secondBanner = "embed-midAd1";

        // Only execute the script if the first ad banner was found
        View tagView = (LinearLayout) webView.getTag();

        if (tagView != null) {
            // The native first banner is looked up by MIDDLE_AD_TAG inside the LinearLayout stored
            // as the WebView's tag. Without it, no script runs.
            View firstBanner = ((LinearLayout) tagView).findViewWithTag(MIDDLE_AD_TAG);

            if (firstBanner != null) {
                // Use the adViews height to set the correct height of the replacement
                int valToUse = ((PublisherAdView) firstBanner).getAdSize().getHeight();
                if (val != null) {
                    lastVal = val;
                    valToUse = val;
                } else if (lastVal > valToUse) {
                    valToUse = lastVal;
                }

                // The script exits if the element is absent. Otherwise it reads the element's
                // computed bottom margin and swaps in an empty div of height valToUse plus 10, for
                // example "290.0px" because the float sum prints a decimal, keeping the margin. It
                // then logs the div's page position and size to the console, prefixed with '#'.
                String js = "(function () {" +
                        "var banner = document.getElementById('" + secondBanner + "');" +
                        "if (!banner) return;" +
                        "var bannerStyle = window.getComputedStyle(banner, null);" +
                        "var marginBottom = parseFloat(bannerStyle.marginBottom);" +
                        // Replace the Banner DIV with one of the right size
                        "var container = document.createElement('div');" +
                        "container.setAttribute('id','" + secondBanner + "');" +
                        "container.setAttribute('style', 'height:" +
                        (valToUse + AD_BOTTOM_PADDING) + "px;margin-bottom:' + marginBottom + 'px;');" +
                        "banner.parentNode.replaceChild(container, banner);" +
                        "var rect = container.getBoundingClientRect();" +
                        "var top = rect.top + window.scrollY;" +
                        "var msg = '#' + top + ' ' + rect.right + ' ' + rect.bottom + ' ' + rect.left + ' ' + rect.width + ' ' + rect.height + ' ' + marginBottom;" +
                        "console.log(msg);" +
                        "})();";
                // The script is handed to WebViewFactory for evaluation.
                WebViewFactory.evaluateJavaScriptInWebView(webView, js);
            }
        }
    }


    /**************************************************************************************
     ************************************************************************************** CALL ANDROID ANIMATION METHODS
     **************************************************************************************/

    private static void dismissSplashScreen(@NonNull final AbstractActivity context) {
        // The application flag is set even when the splash view is not found.
        SZdeApplication app = (SZdeApplication) context.getApplication();
        app.splashscreenDisplayed = true;

        View splash = context.findViewById(R.id.splashLayout);
        // Only a splash screen that is still shown gets the fade-out, so repeated calls have no
        // further effect.
        if (splash != null)
            if (splash.getVisibility() != View.GONE) {
                Animation fadeoutScale = AnimationUtils.loadAnimation(context, R.anim.fade_out_scale_up);
                splash.setAnimation(fadeoutScale);
                splash.setVisibility(View.GONE);
            }
    }


    /**************************************************************************************
     ************************************************************************************** SHOWING INTERSTITIAL ADS
     **************************************************************************************/

    // SEE InterstitialAdStateListener interface
    public void showInterstitialAd(@Nullable final GoogleAd googleAd, @NonNull final Context context, @Nullable final InterstitialAdStateListener overrideListener) {

        // A null ad or a non-interstitial position only logs and returns, leaving displayedAdType
        // unchanged.
        if (googleAd == null) {
            Log.e(AD_LOGGING_TAG, "Interstitial Ad Object is null! No ad will be displayed");
            return;
        }

        // first, ensure this ad is an interstitial
        if (!googleAd.getPosition().equals(AdDisplayPosition.AD_DISPLAY_POSITION_INTERSTITIAL)) {
            Log.e(AD_LOGGING_TAG, "No Interstitial position found in ad object");
            return;
        }

        // if the preloading ad is still shown, defer this interstitial until the preloading ad is gone
        if (displayedAdType == DisplayedAdType.PRELOADING_AD) {
            // Only one interstitial is kept. A later call here replaces the stored ad, and
            // overrideListener is dropped, because the replay in openDeferredInterstitial passes
            // this helper as the override.
            setPreloadingDelegate(googleAd, this);

        } else {

            // Set before loading so that consecutiveAdLoad defers banners until this ad closes or
            // fails.
            displayedAdType = DisplayedAdType.INTERSTITIAL;

            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(googleAd.getUnitId());

            // With the default delegate, this helper shows the ad once it has loaded. With an
            // override listener, showing it is left to that listener.
            specialInterstitialDelegate = overrideListener == null ? this : overrideListener;

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    displayedAdType = DisplayedAdType.NONE;
                    if (specialInterstitialDelegate != null) {
                        specialInterstitialDelegate.interstitialAdClosed();
                    }
                    // When the delegate is this helper, its interstitialAdClosed already replays
                    // deferred banners, so this check avoids a second replay.
                    if (specialInterstitialDelegate != AdHelper.this) {
                        openDeferredAdBanners();
                    }

                    // General listeners hear about the close after the delegate and the banner
                    // replay.
                    for (InterstitialAdStateListener listener : interstitialListeners) {
                        listener.interstitialAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // try to continue with any deferred interstitial ads or banner displays
                    displayedAdType = DisplayedAdType.NONE;
                    if (specialInterstitialDelegate != null) {
                        specialInterstitialDelegate.interstitialAdFailedToLoad();
                    }
                    // Same ordering as in onAdClosed: delegate first, then banner replay unless
                    // the delegate is this helper, then general listeners.
                    if (specialInterstitialDelegate != AdHelper.this) {
                        openDeferredAdBanners();
                    }

                    for (InterstitialAdStateListener listener : interstitialListeners) {
                        listener.interstitialAdFailedToLoad();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // displayedAdType stays INTERSTITIAL here. It returns to NONE only on close or
                    // failure.
                    if (specialInterstitialDelegate != null) {
                        specialInterstitialDelegate.interstitialAdLoaded(interstitialAd);
                    }

                    for (InterstitialAdStateListener listener : interstitialListeners) {
                        listener.interstitialAdLoaded(interstitialAd);
                    }
                }
            });

            // The app version is sent as custom targeting with every ad request
            ArrayList<String> keywords = new ArrayList<String>(nullableStringArrayToList(googleAd.getCustomTargeting().getKw()));
            // The request is built like getAdRequest, but with resources resolved through the
            // given context.
            List<String> debuggingKeywords = IQDDebuggingModeHelper.getDebuggingModeKeywords();
            if (debuggingKeywords.size() != 0) {
                keywords.addAll(debuggingKeywords);
            }

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
                    setContentUrl(googleAd.getContentUrl()).
                    addCustomTargeting(context.getString(R.string.keywords), keywords).
                    addCustomTargeting(context.getString(R.string.tile), nullableStringArrayToList(googleAd.getCustomTargeting().getTile())).
                    addCustomTargeting(context.getString(R.string.tma), nullableStringArrayToList(googleAd.getCustomTargeting().getTma())).
                        addCustomTargeting(context.getString(R.string.appversion), version.getAdVersionString()).
                        build();

            // Loading is asynchronous. Every outcome arrives through the listener above.
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Records the interstitial to show once the preloading ad closes or fails.
     */
    private void setPreloadingDelegate(@Nullable GoogleAd googleAd, @Nullable InterstitialAdStateListener listener) {
        preloadingDelegate = listener;
        deferredAd = googleAd;
    }

    /**
     * Called after the preloading callbacks have reset displayedAdType to NONE, so
     * showInterstitialAd loads immediately. The fields are cleared right after, so the new
     * interstitial's later close callback finds preloadingDelegate null and moves on to banners.
     */
    private void openDeferredInterstitial() {
        if (deferredAd != null) {
            showInterstitialAd(deferredAd, SZdeApplication.getAppContext(), this);
            preloadingDelegate = null;
            deferredAd = null;
        }
    }

    /**
     * Null and duplicate listeners are rejected. It returns true only when the listener was added.
     */
    public boolean addInterstitialAdStateListener(@Nullable InterstitialAdStateListener listener) {
        if (listener != null && !interstitialListeners.contains(listener)) {
            return interstitialListeners.add(listener);
        }
        return false;
    }

    /**
     * Returns false for null or for a listener that was not registered.
     */
    public boolean removeInterstitialAdStateListener(@Nullable InterstitialAdStateListener listener) {
        if (listener != null) {
            return interstitialListeners.remove(listener);
        }
        return false;
    }

    /**************************************************************************************
     ************************************************************************************** INTERSTITIAL AD STATE LISTENER DELEGATION, ONLY FOR DEFERRED ADS
     **************************************************************************************/

    @Override
    public void interstitialAdLoaded(@NonNull final PublisherInterstitialAd interstitialAd) {
        // A Handler created without arguments uses the calling thread's Looper. The post runs show
        // after the current callback returns, and only if the ad reports it is loaded.
        if (interstitialAd.isLoaded()) {
            // show the ad via a handler on the current thread's looper
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show();
                }
            });
        }
    }

    /**
     * A non-null preloadingDelegate means an interstitial is waiting behind the preloading ad.
     * That waiting ad takes precedence over the banner replay.
     */
    @Override
    public void interstitialAdFailedToLoad() {
        // try to continue with any deferred interstitial ads or banner displays
        if (preloadingDelegate != null) {
            openDeferredInterstitial();
        } else {
            openDeferredAdBanners();
        }
    }

    /**
     * Follows the same precedence as the failure case: a waiting interstitial first, otherwise the
     * stored banner load.
     */
    @Override
    public void interstitialAdClosed() {
        // try to continue with any deferred interstitial ads or banner displays
        if (preloadingDelegate != null) {
            openDeferredInterstitial();
        } else {
            openDeferredAdBanners();
        }
    }



    /**
     * Requires the pending flag and every stored reference. The flag is cleared before the call,
     * so consecutiveAdLoad can set it again if another full-screen ad is active by then.
     * deferredAdItems is the same list that a finished load clears.
     */
    private void openDeferredAdBanners() {
        if (deferredAdBannersPending && deferredAdItems != null && deferredAdapter != null && deferredRecyclerView != null) {
            deferredAdBannersPending = false;
            consecutiveAdLoad(deferredAdItems, deferredAdapter, deferredRecyclerView, deferredBackchannelSubscription, deferredForceCompleteReload);
        }
    }

}
