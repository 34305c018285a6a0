package app.article.ui

interface WebViewStoreOwner<T> {
    fun getWebViewStore(): WebViewStore<T>

    /**
     * Destroys and forgets every stored view under this origin.
     */
    fun clearWebViews(origin: String) {
        getWebViewStore().clearOrigin(origin)
    }
}
