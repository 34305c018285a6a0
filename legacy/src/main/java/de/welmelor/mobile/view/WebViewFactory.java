/*
 * Sets up Android WebViews in three ways: article HTML loaded from a string, a page loaded from a
 * URI, and an offer page whose URL is built by filling placeholders in a template. The article and
 * URI paths share static state: one Handler plus the touch-tracking fields, all reassigned on each
 * call, so every touch listener reads whichever handler was installed last. A tap ends by queueing
 * a delayed CLICK_ON_WEBVIEW message, and a link click sends CLICK_ON_URL, which removes that
 * pending message. When progress reaches 100, the chrome client sends a local broadcast, stores
 * the view in WebViewRepository under a key and notifies the listener. The user's font style is
 * applied to the html element as a "font-size-N" class.
 */
package de.welmelor.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.ArticleActivity;
import de.welmelor.mobile.ad.MidBannerAdItem;
import de.welmelor.mobile.helper.web.SZWebView;
import de.welmelor.mobile.helper.web.WebViewRepository;
import de.welmelor.mobile.interfaces.ArticleWebViewListener;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.FontStyle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static, so the handler, touch coordinates and cancel flag are shared by all
 * WebViews configured through this class.
 */
public class WebViewFactory {

    /**
     * Called from onPageLoaded in the article overload, only when the page loaded without being
     * disabled by an error or has no root view.
     */
    public interface PageFinished {
        void didFinish();
    }

    private static final String LOGGING_TAG = "WebViewFactory";
    /**
     * Raw screen Y of the last ACTION_DOWN, set back to 0 on ACTION_UP.
     */
    private static float downPosY;
    /**
     * Copied into StateManager.originId just before an article link is handed to StateManager.
     */
    public static String originId;

    /**
     * Delegates to the six-argument overload with no PageFinished callback.
     */
    public static void configureWebView(@NonNull SZWebView webView, @NonNull String htmlBody, @NonNull Context context, @Nullable ArticleWebViewListener listener, @Nullable GoogleAd middleAd) {
        configureWebView(webView, htmlBody, context, null, listener, middleAd);
    }

    /**
     * Turns a font style into the number used in the "font-size-N" CSS class, e.g. LARGE gives 25
     * and the class "font-size-25"; any constant not listed keeps 20.
     */
    public static int mapFontSize(@NonNull FontStyle size) {
        int result = 20; // corresponds to the regular text size
        switch (size) {
            case SMALLEST:
                result = 16;
                break;
            case SMALL:
                result = 18;
                break;
            case LARGE:
                result = 25;
                break;
            case LARGEST:
                result = 30;
                break;
            case REGULAR:
                result = 20;
        }
        return result;
    }

    public static void configureWebViewForUri(@NonNull SZWebView webView, @NonNull Uri uri, @NonNull Context context, @Nullable ArticleWebViewListener listener) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(uri.toString());
        // The URI is the key under which the view is stored in WebViewRepository once progress
        // reaches 100.
        webView.setWebChromeClient(getWebChromeClientForProgress(context, uri, listener));

        // Replaces the shared static handler, so touch listeners attached to views configured
        // earlier now post their tap messages here too.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A link click drops any tap message still waiting from the 100 ms delay in the
                // touch listener, so the touch counts only as a link; other messages return false
                // and are not consumed.
                if (msg.what == CLICK_ON_URL) {
                    handler.removeMessages(CLICK_ON_WEBVIEW);
                    return true;
                }
                return false;
            }
        });
        webView.setOnTouchListener(getTouchListener(context));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Disabling the view records the failure; onPageFinished reads isEnabled to decide
                // whether to hide the root view.
                view.setEnabled(false);
                String errorDescription = String.format("%s (%d)", description, errorCode);
                Log.e(LOGGING_TAG, errorDescription);
            }

            @Override
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                super.onPageFinished(view, url);
                View rootViewWeb = null;
                if (view instanceof SZWebView) {
                    rootViewWeb = ((SZWebView) view).getWebViewRootView();
                }


                // The view is hidden only when it is an SZWebView with a root view; a failed plain
                // WebView falls into the else branch and is shown.
                if (!view.isEnabled() && rootViewWeb != null) {
                    rootViewWeb.setVisibility(View.GONE);
                } else {
                    //Apply the user's font size to the loaded page
                    FontStyle style = SZdeApplication.getFontStyle(context);
                    // REGULAR is skipped because 20 is the default size; the page came from a URL,
                    // so the class is set by script after loading rather than by editing the HTML.
                    if (style.getValue() != FontStyle.REGULAR.getValue()) {
                        view.loadUrl("javascript:(function(){document.documentElement.className = 'font-size-" + mapFontSize(style) + "';})()");
                    }
                    // WRAP_CONTENT height lets the view grow to the height of its content inside a
                    // LinearLayout.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                // Marks the touch as a link click first; if StateManager returns true the WebView
                // does not load the URL itself.
                handler.sendEmptyMessage(CLICK_ON_URL);
                return StateManager.startActivity(url, context);
            }
        });
    }

    /**
     * The hashable argument is only used as the WebViewRepository key, so two views share an entry
     * only when their keys are equal.
     */
    @NonNull
    private static WebChromeClient getWebChromeClientForProgress(@NonNull final Context context,
                                                                 @NonNull final Object hashable,
                                                                 @Nullable final ArticleWebViewListener listener ) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(@NonNull WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the exact value 100 triggers the broadcast, the repository entry and the
                // listener call.
                if (newProgress == 100) {
                    Intent finishedIntent = new Intent(context.getString(R.string.webview_finished));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(finishedIntent);
                    WebViewRepository.setWebViewForObject(hashable, view);
                    if (listener != null) {
                        listener.webViewFinishedLoading(view);
                    }
                }
            }

            /**
             * Intercepts console messages posted from the webView JS to handle scroll position requests.
             * @param consoleMessage This is the message which is posted from the webView JS and will be intercepted here
             * @return true if the message was consumed
             */
            @Override
            public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
                // only handle messages starting with the "sdeapp.scrollTo " string
                // return true == message consumed
               return handleScribbleYPosMessages(consoleMessage, context);
            }
        };
    }

    /**
     * Touch slop in pixels for the current density, overwritten each time getTouchListener runs.
     */
    private static int systemTouchToScrollDistance;

    @NonNull
    private static View.OnTouchListener getTouchListener(@NonNull final Context context) {
        // The slop is read once here, when the listener is created, not on every touch.
        final ViewConfiguration vc = ViewConfiguration.get(context);
        systemTouchToScrollDistance = vc.getScaledTouchSlop();
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                // Raw screen coordinates are used so that scrolling the view during the gesture
                // does not move the reference point.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosX = event.getRawX();
                    downPosY = event.getRawY();
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE ) {
                    float deltaX = event.getRawX() - downPosX;
                    float deltaY = event.getRawY() - downPosY;
                    // Only horizontal movement beyond the slop cancels the tap; e.g. with a slop
                    // of 24 px a 30 px sideways drag sets canceled, but a vertical drag of any
                    // length does not.
                    if (Math.abs(deltaX) > systemTouchToScrollDistance) {
                        canceled = true;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!canceled) {
                        // The 100 ms delay gives shouldOverrideUrlLoading time to send
                        // CLICK_ON_URL and remove this message.
                        handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 100);
                    }

                    // Resets the shared gesture state so the next ACTION_DOWN starts fresh.
                    canceled = false;
                    downPosX = 0;
                    downPosY = 0;
                }

                // Returning false lets the WebView still handle the event for scrolling and link
                // taps.
                return false;
            }
        };
    }

    /**
     * Set by a horizontal move and cleared on ACTION_UP; shared by every listener this class
     * creates.
     */
    private static boolean canceled = false;
    private static float downPosX;

    /**
     * Message code for a plain tap, posted with a delay on ACTION_UP.
     */
    private static final int CLICK_ON_WEBVIEW = 1;
    /**
     * Message code for a link click; handling it removes pending CLICK_ON_WEBVIEW messages.
     */
    private static final int CLICK_ON_URL = 2;
    /**
     * Assigned in both configure methods before the touch listener is attached, so it is set by
     * the time a touch arrives.
     */
    private static Handler handler;

    /**
     * Sends the started action when isOn is true, otherwise the finished action; both names come
     * from string resources.
     */
    public static void switchProgressBar(boolean isOn, @NonNull Context context){
        Intent finishedIntent;
        if(isOn){
            finishedIntent = new Intent(context.getString(R.string.webview_started));
        } else {
            finishedIntent = new Intent(context.getString(R.string.webview_finished));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(finishedIntent);
    }


    /**
     * The context must be an ArticleActivity, or the cast throws ClassCastException; the activity
     * is finished before the URL is routed through StateManager with the same context.
     */
    public static void finishArticleActivityWithUrl(@NonNull String url, @NonNull Context context){
        ((ArticleActivity)context).finish();
        StateManager.startActivity(url, context);
    }


    /**
     * Enables JavaScript, installs a client that routes navigation into the app and answers HTTP
     * auth, then fills the template URL and loads it.
     */
    public static void configureOfferpageWebView(@NonNull WebView web, @NonNull final Context context, @NonNull String offerpageUrl) {
        web.getSettings().setJavaScriptEnabled(true);

        // If the offer URL has no host this is null, and every auth request is then cancelled.
        final String offerpageHost = Uri.parse(offerpageUrl).getHost();

        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setEnabled(false);

                // Turns the progress broadcast back off, since shouldOverrideUrlLoading switched
                // it on for the navigation.
                switchProgressBar(false, context);

                String errorDescription = String.format("%s (%d)", description, errorCode);
                Log.e(LOGGING_TAG, errorDescription);
            }

            @Override
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                super.onPageFinished(view, url);
                View rootViewWeb = null;
                if (view instanceof SZWebView) {
                    rootViewWeb = ((SZWebView) view).getWebViewRootView();
                }

                if (!view.isEnabled() && rootViewWeb != null) {
                    rootViewWeb.setVisibility(View.GONE);
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(@Nullable WebView view, @NonNull HttpAuthHandler handler, @Nullable String host, @Nullable String realm) {
                // Credentials go only to the offer page's own host, compared case-insensitively;
                // auth requests from any other host are cancelled.
                if (host != null && offerpageHost != null && host.equalsIgnoreCase(offerpageHost)) {
                    handler.proceed("HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD");
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable WebView view, @NonNull String url) {
                boolean result = false;
                // Progress is switched on for every navigation, including app-scheme URLs that are
                // left to the WebView.
                switchProgressBar(true, context);

                Uri targetUri = Uri.parse(url);
                // App-scheme URLs containing the login host are routed through StateManager; other
                // app-scheme URLs return false and the WebView loads them.
                if(url.startsWith(context.getResources().getString(R.string.path_scheme))){
                    if(url.contains(context.getResources().getString(R.string.path_host_login))){
                        result= true;
                        StateManager.startActivity(url, context);
                    }

                } else {
                    // Every URL outside the app scheme is intercepted: a host starting with
                    // "service" uses the osc host, anything else the extern host.
                    result = true;
                    String host;
                    String targetHost = targetUri.getHost();
                    if(targetHost != null && targetHost.startsWith("service")){
                        host = context.getResources().getString(R.string.path_host_osc);
                    } else {
                        host = context.getResources().getString(R.string.path_host_extern);
                    }
                    startActivityWithUrl(url, host);
                }
                return result;
            }

            private void startActivityWithUrl(@NonNull String url, @NonNull String host) {
                String scheme = context.getResources().getString(R.string.path_scheme);
                String param = "";
                try {
                    param = URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOGGING_TAG, e.toString());
                }

                String path = scheme+"://"+host+"/"+param;
                StateManager.startActivity(path, context);
            }
        });


        // The context must be an ArticleActivity; a null tracking id leaves the {{OPTrackingId}}
        // placeholder in the URL.
        String trackingID = ((SZdeApplication)((ArticleActivity) context).getApplication()).getConnector().getTrackingId();
        String offerUrl = offerpageUrl;
        if(trackingID != null) {
            offerUrl = offerpageUrl.replace("{{OPTrackingId}}", trackingID);
        }

        String sessionId = SZdeApplication.getData(context, "C1_SESSION_ID", "");
        // A missing or empty session id removes the whole "&sessionid={{OPSessionId}}" parameter,
        // but only when it appears in exactly that form.
        if(sessionId == null || sessionId.equals("")) {
            offerUrl = offerUrl.replace("&sessionid={{OPSessionId}}", "");
        } else {
            offerUrl = offerUrl.replace("{{OPSessionId}}", sessionId);
        }


        // The app's login route, URL-encoded below and appended only for users who are not logged
        // in.
        String host = context.getResources().getString(R.string.path_host_login);
        String scheme = context.getResources().getString(R.string.path_scheme);
        String loginUrl = scheme+"://"+host;
        String login = "";

        // In-app address the ticket service redirects to: scheme, loginService host and login flag
        // joined with no separator.
        String returnUrlApp = scheme+"://"+context.getResources().getString(R.string.path_host_loginService)+context.getResources().getString(R.string.szIdLoginFlag);
        String serviceid = context.getResources().getString(R.string.szIdServiceId);
        // Unencoded fallback, kept only if encoding throws; otherwise it is rebuilt with an
        // encoded redirect and then encoded as a whole.
        String returnUrl = "https://id.newspaper.example/service/ticket?redirect_uri="+returnUrlApp+"&service_id="+serviceid+"&silent=true";

        try {
            String redirect = URLEncoder.encode(returnUrlApp, "UTF-8");
            returnUrl = "https://id.newspaper.example/service/ticket?redirect_uri="+redirect+"&service_id="+serviceid+"&silent=true";

            // The second encoding lets the full return URL sit as one query value in the offer
            // URL, so the redirect inside it ends up encoded twice.
            returnUrl = URLEncoder.encode(returnUrl, "UTF-8");
            login = URLEncoder.encode(loginUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Inserts the encoded return URL; if encoding failed, the unencoded fallback is inserted
        // instead.
        offerUrl = offerUrl.replace("{{OPReturnTo}}",returnUrl);

        String loginStatus = SZdeApplication.getData(context, "c1loginstatus", "c1loginstatus_loggedout");
        // Any status other than exactly loggedin, including the loggedout default, adds loginUrl;
        // if encoding failed its value is empty.
        if(loginStatus == null || !loginStatus.equals("c1loginstatus_loggedin")) {
            offerUrl = offerUrl+"&loginUrl="+login;
        }

        web.loadUrl(offerUrl);
    }


    /**
     * Loads article HTML with the user's font class, attaches the shared tap handling, and shows
     * the view only once its content is visible.
     */
    public static void configureWebView(@NonNull WebView webView, @NonNull final String htmlBody, @NonNull final Context context, @Nullable PageFinished pageFinished, @Nullable ArticleWebViewListener listener, @Nullable GoogleAd middleAd) {
        // With an ad and the marker div present, this method installs no progress chrome client,
        // so its repository entry, broadcast and listener call are not set up here; the listener
        // goes to the ad item instead.
        if (middleAd != null && htmlBody.contains("<div id=\"embed-midAd1\"")) {
            MidBannerAdItem midBannerAdItem = new MidBannerAdItem(middleAd);
            midBannerAdItem.setupAndLoadMidBannerAd(webView, context, listener);
        }
        else {
            Object hashable = htmlBody;
            if (webView instanceof SZWebView){
                // Adding the pager position keeps equal HTML on different pages apart, e.g. body
                // "<p>x</p>" at position 3 gives the key "<p>x</p>3".
                hashable = hashable.toString()+((SZWebView) webView).pager_position;
            }
            webView.setWebChromeClient(getWebChromeClientForProgress(context, hashable, listener));
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
        }



        //Apply the user's font size to the html before loading
        FontStyle style = SZdeApplication.getFontStyle(context);
        String loadHtml = htmlBody;
        // Only a bare "<html>" tag matches, so an html tag carrying attributes gets no font class
        // and the page keeps the default size.
        if (style.getValue() != FontStyle.REGULAR.getValue()){
            loadHtml = htmlBody.replaceFirst("<html>","<html class=\"font-size-"+mapFontSize(style)+"\">");
        }


        // The base URL gives relative links and resources in the string an origin; the null
        // history URL leaves no custom history entry.
        webView.loadDataWithBaseURL("http://api.newspaper.example", loadHtml, "text/html", "utf-8", null);


        // Replaces the shared handler as in configureWebViewForUri, so earlier listeners post here
        // too.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == CLICK_ON_URL) {
                    Log.d(LOGGING_TAG, "Clicked on link");
                    handler.removeMessages(CLICK_ON_WEBVIEW);
                    return true;
                }
                return false;
            }
        });
        webView.setOnTouchListener(getTouchListener(context));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(@NonNull WebView view, @NonNull String url, @NonNull Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Disabling marks the failure so onPageLoaded hides the root view rather than
                // showing a broken page.
                view.setEnabled(false);
                String errorDescription = String.format("%s (%d)", description, errorCode);
                Log.e(LOGGING_TAG, errorDescription);
            }


            /**
             * Methods to set the WebView visible only after its loaded
             * Android 6.0 and above: the WebView is set to visible via onPageCommitVisible
             * Android 5.x or lower: the WebView is set to visible via onPageFinished
             * */

            @Override
            public void onPageCommitVisible(@NonNull WebView view, @NonNull String url) {
                // onPageCommitVisible exists from API 23, so older devices never call it and rely
                // on the onPageFinished path below.
                super.onPageCommitVisible(view, url);
                onPageLoaded(view);
            }

            @Override
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                super.onPageFinished(view, url);
                // On M and above onPageCommitVisible already called onPageLoaded, so this guard
                // keeps it from running twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    onPageLoaded(view);
                }
            }

            private void onPageLoaded(@NonNull WebView view) {
                View rootViewWeb = null;
                if (view instanceof SZWebView) {
                    rootViewWeb = ((SZWebView) view).getWebViewRootView();
                }

                // Unlike the URI variant, a loaded page also makes the root view visible when
                // there is one.
                if (!view.isEnabled() && rootViewWeb != null) {
                    rootViewWeb.setVisibility(View.GONE);
                } else {
                    if (rootViewWeb != null) {
                        rootViewWeb.setVisibility(View.VISIBLE);
                    }
                    // The callback runs before the WebView itself is made visible.
                    if (pageFinished != null) {
                        pageFinished.didFinish();
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                handler.sendEmptyMessage(CLICK_ON_URL);
                // Passes this class's originId to StateManager before the link is routed.
                StateManager.originId = originId;
                return StateManager.startActivity(url, context);
            }
        });
    }

    /**
     * Splits on single spaces and scales each value by screen density, truncating to int; e.g. "10
     * 20.5 100 50" at density 2 gives [20, 41, 200, 100]. A double space yields an empty part and
     * a NumberFormatException.
     */
    @NonNull
    public static int[] boundingRectFromString(@NonNull String boundingRectString, @NonNull Context context){
        float density = context.getResources().getDisplayMetrics().density;

        String[] rectParts = boundingRectString.split(" ");
        int[] rectValues = new int[rectParts.length];
        for(int i = 0; i < rectParts.length; i++){
            rectValues[i] = (int)(Float.parseFloat(rectParts[i])*density);
        }

        return rectValues;
    }

    /**
     * Posting runs the script on the view's thread after any pending messages; the "javascript:"
     * prefix makes loadUrl run it as script.
     */
    public static void evaluateJavaScriptInWebView(@NonNull final WebView webview, @NonNull final String javascript) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:" + javascript);
            }
        });
    }


    /**
     * Expects "sdeapp.scrollTo <x> <y>" and uses the third part: "sdeapp.scrollTo 0 152.7"
     * broadcasts Y = 152. Fewer than three parts returns false, leaving the message to default
     * handling, and a non-numeric value throws NumberFormatException.
     */
    public static boolean handleScribbleYPosMessages(@NonNull ConsoleMessage message, @NonNull Context context) {
        String msg = message.message();

        if (msg != null && msg.startsWith("sdeapp.scrollTo ")) {
            String[] nums = msg.split(" ");
            if (nums.length >= 3) {
                int y = (int)Double.parseDouble(nums[2]);
                Intent scribbleIntent = new Intent(context.getString(R.string.scribbleIntent));
                scribbleIntent.putExtra("Y", y);
                LocalBroadcastManager.getInstance(context).sendBroadcast(scribbleIntent);
                return true;
            }
        }
        return false; //default
    }

}
