/*
 * Keys a Uri by its string form; android.resource Uris also get a suffix from the current resource
 * configuration.
 */
package app.cache.keys

import android.content.ContentResolver
import android.net.Uri
import request.Options
import util.configurationKey

/** Converts [Uri] into cache keys. */
class UriCacheKeyer : CacheKeyer<Uri> {

    override fun cacheKey(data: Uri, options: Options): String {
        // The suffix keeps one resource's entries separate across configurations.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-" + configurationKey(options.context.resources.configuration)
        } else {
            data.toString()
        }
    }
}
