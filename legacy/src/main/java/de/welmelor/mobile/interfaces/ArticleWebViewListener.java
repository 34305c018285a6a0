package de.welmelor.mobile.interfaces;

import android.webkit.WebView;

/** Told when an article's web view has finished loading. */
public interface ArticleWebViewListener {
    void webViewFinishedLoading(WebView webview);
}
