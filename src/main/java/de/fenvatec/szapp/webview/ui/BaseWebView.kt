/*
 * Declares a WebView that subclasses must extend with a scroll-change hook and a check on whether
 * backward scrolling is possible.
 */
package de.fenvatec.szapp.webview.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

abstract class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    abstract fun onScrolled(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)

    abstract fun canScrollBackward(): Boolean
}
