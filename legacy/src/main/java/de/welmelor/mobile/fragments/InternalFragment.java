/*
 * Shows a link target in a WebView inside the app. onCreateView takes the URL-encoded target from
 * the id part of the activity's intent data URI and reports it as a tracking event. onViewCreated
 * then prepares the WebView, which decodes the target and loads it when the device is connected.
 * When offline, a no-connectivity warning is shown, naming loadWebsite as its action, and the
 * WebView stays hidden. goBack and canGoBack expose the WebView history to the host.
 */
package de.welmelor.mobile.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;
import de.welmelor.mobile.view.ObservableWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * This fragment is used for internal links (i.e. links which will replace the primary navbar and another back-button).
 * The URL is supposed to be passed in the Intent which started this fragment (as Data-Uri).
 */
public class InternalFragment extends Fragment  {

    public static final String LOGGING_TAG = de.welmelor.mobile.fragments.InternalFragment.class.toString();
    /**
     * Decoded form of encoded; once it is set, loadWebsite reuses it instead of reading the intent
     * again.
     */
    private String url;
    /**
     * URL-encoded target taken from the intent in onCreateView; null when the intent carries no
     * id.
     */
    public String encoded;


    private ObservableWebView webView;

    private ProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_internal, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.internal_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // The activity's intent must carry a data URI, otherwise this throws.
        String intentData = getActivity().getIntent().getData().toString();
        encoded = ModelHelper.getInformationFromAppUrl(intentData).id;

        track();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (ObservableWebView) getView().findViewById(R.id.webview);


        if(!Connectivity.isConnected(getActivity())) {
            ViewHelper.showNoConnectivityWarning(this, R.id.no_network_warning_parent, this, "loadWebsite");
            progressBar.setVisibility(View.INVISIBLE);
            // The WebView is still configured when offline. The loadWebsite call inside
            // initWebView returns without loading because there is no connection, and the view
            // stays hidden until a later loadWebsite call makes it visible.
            if(webView != null) {
                initWebView();
                webView.setVisibility(View.INVISIBLE);
            }
        } else {
            initWebView();

        }

    }

    /**
     * tracks visiting of this fragment
     */
    public void track() {
        String decoded;
        try {
            // When encoded is null, the fallback string resource is tracked instead; a decoding
            // error is logged and no event is sent.
            decoded = java.net.URLDecoder.decode(Optional.fromNullable(encoded).or(getString(R.string.TRACKING_NO_INTERNAL_URL)), "UTF-8");

            TrackingService.getInstance().trackGAEvent(
                TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                TrackingAction.TRACKING_ACTION_INTERNAL_LINK,
                decoded
            );
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(LOGGING_TAG, e.toString());
        }
    }

    /**
     * Requires onViewCreated to have run, since webView is unset before then; canGoBack checks for
     * this and returns false.
     */
    public void goBack() {
        webView.goBack();
    }



    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }

    }

    /**
     * Does nothing while offline. When url is still null it is rebuilt from the intent data, and
     * the method returns early if that carries no id.
     */
    public void loadWebsite() {

        if(Connectivity.isConnected(getActivity())) {
            if (url == null) {
                // get passed URL from intent:
                String intentData = getActivity().getIntent().getData().toString();
                String encoded = ModelHelper.getInformationFromAppUrl(intentData).id;
                if (encoded == null) {
                    Log.e(LOGGING_TAG, "No url provided for internal browser");
                    return;
                }

                try {
                    url = java.net.URLDecoder.decode(encoded, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    Log.e(LOGGING_TAG, "url could not be decoded");
                }
            }
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
    }

    private void initWebView() {

        // JavaScript and zoom are enabled for the pages shown.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // After the fragment is detached, page events no longer touch the progress bar.
                if (getActivity() == null) return;
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Same detached check as in onPageFinished.
                if (getActivity() == null) return;
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Any URL starting with "http", so both http and https, stays in this WebView.
                // Each other scheme, e.g. mailto:, goes to an ACTION_VIEW intent, and a missing
                // handler is only logged; returning true stops the WebView from loading it itself.
                if (url.startsWith("http")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(LOGGING_TAG, e.toString());
                    }
                    return true;
                }

            }

        });
        // Decoding turns e.g. "%2F" back into "/"; a decoding error is logged and nothing is
        // loaded.
        if (encoded != null) {

            try {
                url = java.net.URLDecoder.decode(encoded, "UTF-8");
                loadWebsite();
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e(LOGGING_TAG, "url could not be decoded");
            }

        } else {
            Log.e(LOGGING_TAG, "No url provided for internal browser");
        }
    }

}
