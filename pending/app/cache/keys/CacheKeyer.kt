package app.cache.keys

import request.Options

/**
 * Converts objects into cache keys for the given [options].
 */
interface CacheKeyer<T : Any> {
    /**
     * Inputs that must not share a cache entry need different keys.
     */
    fun cacheKey(data: T, options: Options): String
}
