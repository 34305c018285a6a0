/*
 * Caches one view per origin-and-key pair, built lazily by a caller's factory, and drops a whole
 * origin at once, destroying any WebViews in it; both public methods lock on the store.
 */
package app.article.ui

import android.content.Context
import android.webkit.WebView
import app.logging.LoggerProvider

class WebViewStore<T> (
    applicationContext: Context)
{
    private val views = mutableMapOf<String, T>()
    private val context = applicationContext

    init {
        val tag = WebViewStore::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.logger.d("WebViewStore - new: ${this.hashCode()}", null, tag)
    }

    @Synchronized
    fun getOrCreate(origin: String, key: String, create: (Context) -> T): T {
        // Origin "home" and key "a:b" give "home:a:b"; originOf reads up to the first colon,
        // giving "home", so keys may hold colons but origins must not.
        val mapKey = "$origin:$key"
        var view = views[mapKey]
        if (view == null) {
            val tag = WebViewStore::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.d("Created WebView with key $origin:$key", null, tag)
            // Uses the application context, as stored views outlive any single activity.
            view = create(context)
            views[mapKey] = view
        }

        return view!!
    }

    @Synchronized
    fun clearOrigin(origin: String) {
        // Destroys before removing, since once the keys are gone the views are unreachable; values
        // that are not WebViews are only removed.
        destroyViews(views, origin)
        views.keys.removeIf { it.originOf() == origin }
        val tag = WebViewStore::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.logger.d("WebViewStore - cleared - Map: ${views.size}", null, tag)
    }

    private fun destroyViews(map: MutableMap<String, T>, origin: String) {
        map.entries.forEach { entry ->
            if (entry.key.originOf() == origin) {
                (entry.value as? WebView)?.destroy()
            }
        }
    }

    private fun String.originOf() = substringBefore(":")
}
