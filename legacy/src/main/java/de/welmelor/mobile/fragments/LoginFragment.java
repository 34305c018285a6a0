/*
 * Shows the ID server's login page, or its data-change page, in a web view and hands the result to
 * the app when the page navigates to a matching URL. onViewCreated reads scheme, loginFlag and
 * logoutFlag from resources before it calls initWebView and loadLogin, since both use these
 * fields. The web view client catches links: one in the app's own scheme starts an activity
 * through StateManager with the ID cookie added, and one whose path holds logoutFlag starts the
 * logout service URL; each then finishes the host activity. A connectivity receiver is registered
 * in onCreateView and unregistered in onPause, and it shows or clears the no-network warning with
 * loadLogin as the retry target.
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
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.helper.web.SZWebView;
import de.welmelor.mobile.managers.StateManager;

/**
 * Fragment that includes a web view and starts all necessary login / logout steps.
 */
public class LoginFragment extends Fragment {

    public static final String LOGGING_TAG = LoginFragment.class.toString();

    /**
     * Acts only on broadcasts that carry extras. A live active network clears the warning, and an
     * explicit no-connectivity extra shows it. A disconnected state without that extra changes
     * nothing.
     */
    private BroadcastReceiver connectivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected()) {
                    Log.d(LOGGING_TAG, "Network connectivity");
                    // Inside this anonymous class, this is the receiver itself, not the fragment.
                    ViewHelper.destroyConnectivityBroadcastReceiver(this);
                } else {
                    boolean noConectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    if (noConectivity) {
                        Log.d(LOGGING_TAG, "There's no network connectivity");
                        // Passes the activity and the name "loadLogin", matching the warning call
                        // in loadLogin.
                        ViewHelper.showNoConnectivityWarning(getActivity(), R.id.no_network_warning_parent,
                                getActivity(), "loadLogin");
                    }
                }
            }

        }
    };

    private CookieManager cookieManager;
    private SZWebView webView;
    private ProgressBar progressBar;
    private String scheme;
    private String logoutFlag;
    private String loginFlag;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        // Registering the receiver here ties it to view creation, so onPause must tolerate an
        // already unregistered receiver.
        View view = layoutInflater.inflate(R.layout.fragment_login, parent, false);
        webView = (SZWebView) view.findViewById(R.id.login_content);
        progressBar = (ProgressBar) view.findViewById(R.id.login_progress_bar);

        webView.getSettings().setJavaScriptEnabled(true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityBroadcastReceiver, intentFilter);

        return view;
    }

    /**
     * Creates and starts the WebViewClient that controls the loading process of the WebView.
     */
    public void initWebView() {
        // The cookie manager is kept so that shouldOverrideUrlLoading can read the ID server's
        // cookie when login completes.
        this.cookieManager = CookieManager.getInstance();
        final LoginFragment fragment = this;

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean stopLoading = false;

                // While the fragment is not visible, every URL falls through, and the web view
                // loads it itself.
                if (fragment.isVisible()) {

                    // show progress bar
                    progressBar.setVisibility(View.VISIBLE);

                    // prepare URLs
                    Uri uri = Uri.parse(url);
                    // check on login flag
                    if (uri.getScheme().equals(scheme)) {
                        Log.d("URL", "starting login service...");
                        // end the webview and start the actual service
                        String cookieHeader = cookieManager.getCookie("https://id.news.example/");

                        String loginFlagWithQueryPart = "login?";
                        int commandPosition = url.indexOf(loginFlagWithQueryPart);

                        if (commandPosition == -1) {
                            getActivity().finish();
                        } else {
                            int insertPosition = commandPosition + loginFlagWithQueryPart.length();
                            StringBuilder builder = new StringBuilder(url);
                            builder.insert(insertPosition, "cookie=" + cookieHeader + "&");
                            StateManager.startActivity(builder.toString(), getActivity());
                            getActivity().finish();
                        }

                        // Returning true keeps the web view from loading the custom-scheme URL.
                        // The logout branch below returns false even though it finishes the
                        // activity.
                        stopLoading = true;
                    } else if (uri.getPath().contains(logoutFlag)) {
                        Log.d("URL", "starting service for logout...");
                        StateManager.startActivity(getResources().getString(R.string.szIdLogoutServiceUrl), getActivity());
                        getActivity().finish();

                    } else {
                        Log.d("URL", "Webview handling: " + url);
                    }
                }
                return stopLoading;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.scheme = getResources().getString(R.string.path_scheme);
        this.logoutFlag = getResources().getString(R.string.szIdLogoutFlag);
        this.loginFlag = getResources().getString(R.string.szIdLoginFlag);

        this.initWebView();

        // avoid content reload on fragment rotate
        if (savedInstanceState == null) {
            this.loadLogin();
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            webView.restoreState(savedInstanceState);
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This can run before onCreateView has assigned the web view, so the null check guards
        // that case.
        if (this.webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Loads the login webpage of the szId server. if a login is already in progress it will load
     * the webpage with the data-change form.
     */
    public void loadLogin() {
        // Clears any no-network warning before a new attempt, including the retry started from
        // that warning.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);

        SZdeApplication application = (SZdeApplication) getActivity().getApplication();
        String szIdAction;
        // Any stored status other than the logged-out default, including the default used when
        // nothing is stored, selects the data-change page.
        if (!(SZdeApplication.getData(this.getActivity(), "c1loginstatus", "c1loginstatus_loggedout").equals("c1loginstatus_loggedout"))) {
            // c1 axcess pass is checked on szId
            szIdAction = getResources().getString(R.string.szIdChangeDataPath);
        } else {
            // new login
            String host = getResources().getString(R.string.path_host_loginService);
            String redirectUrl = scheme + "://" + host + loginFlag;
            String serviceId = getResources().getString(R.string.szIdServiceId);
            szIdAction = "service/ticket?redirect_uri=" + redirectUrl + "&service_id=" + serviceId;
        }

        // refuse page loading without valid network connectivity
        if (!Connectivity.isConnected(getActivity())) {
            ViewHelper.showNoConnectivityWarning(this, R.id.no_network_warning_parent, this, "loadLogin");
        } else {
            webView.loadUrl("https://id.news.example/" + szIdAction);
        }
    }

    /**
     * Navigates back in the web view if possible.
     *
     * @return whether the web view went back
     */
    public boolean goBackOnWebView() {
        boolean canGoBack = false;

        // refuse page loading without valid network connectivity
        if (!Connectivity.isConnected(getActivity())) {
            canGoBack = false;
        } else if (webView.canGoBack()) {
            canGoBack = true;
            webView.goBack();
        }
        return canGoBack;
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // That happens on a second onPause without a new onCreateView, and it is caught here.
            getActivity().unregisterReceiver(connectivityBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(LOGGING_TAG, "Connectivity receiver not registered. No need to unregister.");
        }
    }
}
