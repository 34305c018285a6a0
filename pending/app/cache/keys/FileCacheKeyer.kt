/*
 * Keys a File by its path, optionally followed by its last-modified time.
 */
package app.cache.keys

import request.Options
import java.io.File

/** Converts [File] into cache keys. */
class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : CacheKeyer<File> {

    override fun cacheKey(data: File, options: Options): String {
        // With the flag on, an edited file gets a new key, such as "/img/a.png:1024" instead of
        // "/img/a.png".
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
