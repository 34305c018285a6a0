/*
 * Names the page-load phases that a client publishes through a loading-state flow.
 */
package de.fenvatec.szapp.webview.ui

interface WebViewLoadingState {
    data object OnPageStarted : WebViewLoadingState
    data object OnPageFinished : WebViewLoadingState
    data object Initial : WebViewLoadingState
}
