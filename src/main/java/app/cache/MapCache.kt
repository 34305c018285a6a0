package app.cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Cache whose entries are held in a map snapshot that is read with [get].
 */
class MapCache<K : Any, out V> {
    /** Map with all cache data */
    @Volatile private var current: Any = emptyMap<K, V>()

    /**
     * The snapshot is typed Any so that the field updater declared with Any can target it. The
     * cast back to a map is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(key: K): V? = (current as Map<K, V>)[key]

    private companion object {
        // Resolves the field by name, so it has to stay called "current"
        private val currentUpdater =
            AtomicReferenceFieldUpdater.newUpdater(MapCache::class.java, Any::class.java, "current")
    }
}
