package de.welmelor.mobile.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.interfaces.ArticleWebViewListener;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.AdDisplayPosition;
import de.welmelor.mobile.view.WebViewFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * This ad item handles the mid banner ad placed inside an article webview.
 */

public class MidBannerAdItem extends AdItem {

    /**
     * Mid banners always sort at the MID1 position.
     */
    public MidBannerAdItem(@NonNull GoogleAd googleAd) {
        super(googleAd);
        adDisplayPosition = AdDisplayPosition.AD_DISPLAY_POSITION_MID1;
    }

    public MidBannerAdItem(@NonNull Ad ad, @NonNull GoogleAd googleAd, @Nullable AdViewRepository adViewRepository) {
        super(ad, googleAd, adViewRepository);
        adDisplayPosition = AdDisplayPosition.AD_DISPLAY_POSITION_MID1;
    }

    /**
     * Loading into lists is not supported; this only returns the stream.
     */
    @NonNull
    public Observable<AdItem> loadAdView(int futureAdListIndex) {
        // No ad is requested here, so the returned stream does not emit from this call;
        // setupAndLoadMidBannerAd does the loading.
        Log.e("ADS", "MidBannerAd items do not support loading ads into lists");
        return stream;
    }

    /**
     * This sets up and loads a mid banner ad webview.
     */
    public void setupAndLoadMidBannerAd(@NonNull final WebView webView, @NonNull final Context context, @Nullable ArticleWebViewListener listener) {

        // cleanup:
        if (webView.getChildCount() >= 1) {
            // Removing earlier children keeps a single ad container when the same WebView is set
            // up again.
            webView.removeAllViews();
        }

        // holds the container view for the ad
        final LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // WebView lays its children out as an AbsoluteLayout; the container starts at x 0, y 0
        // until a console message supplies its y position.
        AbsoluteLayout.LayoutParams overlayViewParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        ll.setLayoutParams(overlayViewParams);

        // density
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // holds a textview for "Werbung"
        final TextView tv = new TextView(context);
        tv.setText(context.getResources().getString(R.string.wkz));
        // 5 dp right padding, e.g. 15 px at density 3.0.
        tv.setPadding(0, 0, (int) (5 * displayMetrics.density),0);
        tv.setGravity(Gravity.RIGHT);
        tv.setId(R.id.adWKZ);
        tv.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        tv.setTextSize(10.0f);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.addView(tv);

        // this is the mid banner ad
        final PublisherAdView martFullWidthMidAd = AdHelper.getInstance().getAdView(googleAd);
        // setsize events arrive through this listener and reach the view via the sizeStream
        // subscription below.
        martFullWidthMidAd.setAppEventListener(this);

        // we don't know the size of the ad so wo dynamically adjust it.
        sizeStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdSize>() {
                    @Override
                    public void call(AdSize adSize) {
                        // Every call of this method adds another subscriber to the same
                        // sizeStream; each one applies the size and passes the new height to
                        // adjustMidBannerPosition.
                        martFullWidthMidAd.setAdSizes(adSize);
                        AdHelper.getInstance().adjustMidBannerPosition(webView, adSize.getHeight());
                    }
                });

        martFullWidthMidAd.setTag("Middle_Ad_Tag");
        martFullWidthMidAd.setAdListener(AdHelper.getInstance().getMakeAdVisibileAdListener(martFullWidthMidAd));

        martFullWidthMidAd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.addView(martFullWidthMidAd);

        // it's invisible until positioned (after loading):
        ll.setVisibility(View.INVISIBLE);

        // Assign ad container to our own ad item (this may be used to adjust heights in container adapter or broadcast listeners)
        ad.setAdContainer(ll);
        // put the domTo into the webview and give it some metadata. Needed for later alignment of the domTO
        webView.addView(ll);
        // onProgressChanged checks this tag; it must be set for the realignment branch to run.
        webView.setTag(ll);
        // load ad
        PublisherAdRequest adRequest = AdHelper.getInstance().getAdRequest(googleAd);
        martFullWidthMidAd.loadAd(adRequest);

        // this checks the progress of the webview but the point of this is
        // to retrieve the height of the area (for damaged sites without ad markers) to align our ad
        // as well as just to know when the webview is finished.
        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {

                // here we take the Y position fo the domTo
                String message = consoleMessage.message();
                // Messages not starting with "#" go to the shared WebViewFactory handler. "#"
                // messages carry the ad marker's bounding rectangle, whose first value becomes the
                // container's y.
                if (TextUtils.isEmpty(message) || !message.startsWith("#")) {
                    return WebViewFactory.handleScribbleYPosMessages(consoleMessage, context);
                } else {
                    int[] boundingRect = WebViewFactory.boundingRectFromString(message.substring(1, message.length()), context);

                    // The container spans the WebView's current width.
                    final AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(webView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, boundingRect[0]);
                    // now create a new handler and pass it (anonymous) to that level (UI) or it crashes
                    Handler iHandler = new Handler(context.getMainLooper());
                    iHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // we  need to do this to measure the height of the webview.
                            ll.setLayoutParams(params);
                            // The container becomes visible only here, after it has been
                            // positioned.
                            ll.setVisibility(View.VISIBLE);
                        }
                    });
                    // Returning true marks the message as handled.
                    return true;
                }
            }

            @Override
            public void onProgressChanged(@NonNull WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // At 100% with a visible container the banner is only realigned; the finished
                // broadcast and the listener call are sent only when the container is not yet
                // visible.
                if (progress == 100
                        && webView.getTag() != null
                        && ll.getVisibility() == View.VISIBLE) {
                    // adjust height
                    AdHelper.getInstance().adjustMidBannerPosition(webView, null);
                } else if (progress == 100) {
                    // we broadcast to notify finished loading
                    Intent finishedIntent = new Intent(context.getString(R.string.webview_finished));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(finishedIntent);

                    if (listener != null) {
                        listener.webViewFinishedLoading(webView);
                    }
                }
            }
        };
        webView.setWebChromeClient(client);
    }

}
