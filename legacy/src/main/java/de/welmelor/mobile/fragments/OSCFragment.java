/*
 * Shows a login page in an SZWebView whose URL comes from the launching intent's path and is
 * loaded only when its host belongs to the login site. onCreateView registers a connectivity
 * receiver and onPause unregisters it. onViewCreated installs the WebViewClient and then either
 * loads the page or restores the WebView state that onSaveInstanceState saved. The client shows
 * the progress bar while pages load and answers HTTP auth only for the login site. It also catches
 * links with the app's own scheme, hands them to StateManager with the login cookie added to their
 * query, and finishes the activity. When connectivity is lost, a warning is shown through
 * ViewHelper, which is also given the method name loadOSC.
 */
package de.welmelor.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.helper.web.SZWebView;
import de.welmelor.mobile.managers.StateManager;

/**
 * Shows the OSC login page in a WebView.
 */
public class OSCFragment extends Fragment {

    public static final String LOGGING_TAG = OSCFragment.class.toString();

    /**
     * Used for two things: reading the login cookie, and deriving the site that isTrustedHost
     * accepts.
     */
    private static final String LOGIN_COOKIE_URL = "https://id.sde.example/";

    private SZWebView webView;
    private CookieManager cookieManager;
    private ProgressBar progressBar;

    /**
     * Gets notified about connectivity changes and shows a warning if there is no connectivity.
     */
    private BroadcastReceiver connectivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored.
            if (intent.getExtras() != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                        .CONNECTIVITY_SERVICE);
                NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
                // This receiver is passed to ViewHelper once the network returns.
                if (ni != null && ni.isConnected()) {
                    Log.d(LOGGING_TAG, "Network connectivity");

                    // now that we got connectivity again we don't need the BroadcastReceiver anymore
                    ViewHelper.destroyConnectivityBroadcastReceiver(this);
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    Log.d(LOGGING_TAG, "There's no network connectivity");
                    // The warning goes into the no_network_warning_parent view of the activity,
                    // which is passed twice, in the same places where loadOSC passes the fragment.
                    int loginWarningParent = R.id.no_network_warning_parent;
                    ViewHelper.showNoConnectivityWarning(
                            getActivity(),
                            loginWarningParent,
                            getActivity(),
                            "loadOSC");
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_osc, container, false);

        webView = (SZWebView) rootView.findViewById(R.id.login_content);

        this.progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress_bar);

        // enable JavaScript for login page
        webView.getSettings().setJavaScriptEnabled(true);

        // register BroadcastReceiver to monitor network connectivity
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityBroadcastReceiver, filter);

        return rootView;
    }

    public void initWebView() {
        // The process-wide cookie store, which holds the cookies that the login page sets in the
        // WebView.
        cookieManager = CookieManager.getInstance();

        final OSCFragment fragment = this;

        webView.setWebViewClient(new WebViewClient() {

            // Query marker after which the cookie parameter is inserted.
            private static final String LOGIN = "login?";

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {
                // Credentials are sent only to the login site and its subdomains; every other
                // host's challenge is cancelled.
                if (isTrustedHost(host)) {
                    handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD");
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // False lets the WebView load the URL itself; true means the link was handled
                // here.
                boolean result = false;

                // Make sure this method is not handled, in case the fragment is not in the front at the time loading the page.
                if (fragment.isVisible()) {
                    progressBar.setVisibility(View.VISIBLE);
                    Uri incomingUri = Uri.parse(url);
                    String scheme = getString(R.string.path_scheme);
                    // Only links with the scheme from the path_scheme resource are taken over;
                    // other URLs stay in the WebView.
                    if (incomingUri.getScheme().equals(scheme)) {

                        Log.d("URL", "starting login service...");

                        // pass the login cookie on to the login service
                        String cookie = cookieManager.getCookie(LOGIN_COOKIE_URL);

                        int stIndex = url.indexOf(LOGIN);
                        // A link without "login?" only closes the activity and starts nothing.
                        if (stIndex == -1) {
                            // no login path in the url
                            getActivity().finish();

                        } else {
                            // The text is inserted right after "login?", so …/login?a=1 with
                            // cookie C becomes …/login?cookie=C&a=1.
                            int startIndex = stIndex + LOGIN.length();

                            StateManager.startActivity(new StringBuilder(url).insert(startIndex, "cookie=" + cookie + "&").toString(), getActivity());
                            getActivity().finish();
                        }

                        result = true;

                    } else {
                        // Open the url in Webview.
                        Log.d("URL", "Webview handling: " + url);
                    }
                }

                return result;
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
        // On first creation the page is loaded; after recreation the WebView restores its saved
        // history and no page is loaded.
        if (savedInstanceState == null) {
            loadOSC();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            webView.restoreState(savedInstanceState);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Loads OSC content in web view.
     * If no active network connectivity, then display a warning on screen.
     */
    public void loadOSC() {
        // Removes any pending connectivity receiver before trying again.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);

        if (!Connectivity.isConnected(getActivity())) {
            int loginWarningParent = R.id.no_network_warning_parent;
            ViewHelper.showNoConnectivityWarning(this, loginWarningParent, this, "loadOSC");
        } else {
            Intent intent = getActivity().getIntent();
            Uri data = intent.getData();
            // The path minus its first character must itself parse as a URL with a host; a path
            // without a host fails the check and nothing is loaded.
            String path = data.getPath();
            path = path.substring(1);

            if (isTrustedHost(Uri.parse(path).getHost())) {
                webView.loadUrl(path);
            } else {
                Log.w(LOGGING_TAG, "Not loading url with unexpected host.");
            }
        }
    }

    /**
     * The login host's site and its subdomains, such as the service pages that WebViewFactory
     * opens here.
     */
    private static boolean isTrustedHost(String host) {
        // Drops the first label of the login host, so for a.b.c the site is b.c: b.c and x.b.c
        // pass, xb.c fails because of the leading dot, and null fails. A login host with no dot
        // gives index 0 and keeps the whole host.
        String loginHost = Uri.parse(LOGIN_COOKIE_URL).getHost();
        String site = loginHost.substring(loginHost.indexOf('.') + 1);
        return host != null && (host.equals(site) || host.endsWith("." + site));
    }

    /**
     * Goes back one page in history of WebView.
     *
     * @return true if there are pages in history and a page has been popped.
     * false if there are no pages in history, or there is no active network connectivity.
     */
    public boolean goBackOnWebView() {
        boolean result;

        // When offline it reports false without touching the history, so the caller handles the
        // back press.
        if (!Connectivity.isConnected(getActivity())) {
            result = false;
        } else {
            result = webView.canGoBack();

            if (result) {
                webView.goBack();
            }
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewHelper.destroyConnectivityBroadcastReceiver(this);

        try {
            // Throws IllegalArgumentException if the receiver is not registered, for example on a
            // second pause without a new view; that case is only logged.
            getActivity().unregisterReceiver(connectivityBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(LOGGING_TAG, "Connectivity receiver not registered. No need to unregister.");
        }
    }
}
