/*
 * Gives implementers clearWebViews by default, delegating to their store's clearOrigin.
 */
package app.article.ui

interface WebViewStoreOwner<T> {
    val webViewStore: WebViewStore<T>

    fun clearWebViews(origin: String) {
        webViewStore.clearOrigin(origin)
    }
}
