/*
 * Wraps DiskLruCache as a keyed store in which every caller key passes through hashKey before
 * lookup, and each entry holds two files: metadata at index 0 and data at index 1. Snapshot and
 * Editor wrap the delegate's reader and writer, and each can open the other.
 */
package app.cache.disk

import np.B_2
import np.h_2
import np.l
import uo.G_2

/**
 * Disk cache implementation based on DiskLruCache
 */
class DiskCache(
    val maxSize: Long,
    val directory: B_2,
    override val fileSystem: l,
    cleanupDispatcher: G_2
) : DiskCacheStore {

    private val diskLruCache = DiskLruCache(fileSystem, directory, cleanupDispatcher, maxSize, 1, 2)

    /**
     * edit and get both use this transform, so a record written under a key is found again only
     * through the same key.
     */
    private fun hashKey(key: String) = h_2.d.d(key).B().l()

    override fun edit(key: String): DiskCacheStore.Editor? {
        val hashedKey = hashKey(key)
        // Returns null when the delegate gives no editor for the key, and then no wrapper is made.
        return diskLruCache.edit(hashedKey)?.let { Editor(it) }
    }

    override fun get(key: String): DiskCacheStore.Snapshot? {
        val hashedKey = hashKey(key)
        return diskLruCache.get(hashedKey)?.let { Snapshot(it) }
    }

    /**
     * Snapshot of cached data. Must be closed after use.
     */
    class Snapshot(private val delegate: DiskLruCache.Snapshot) : DiskCacheStore.Snapshot {

        override fun openEditor(): Editor? = delegate.openEditor()?.let { Editor(it) }

        /**
         * Index 1 is data and index 0 is metadata, here and in Editor; the two mappings must stay
         * the same or readers see the wrong file.
         */
        override val data: B_2
            get() = delegate.getFile(1)

        override val metadata: B_2
            get() = delegate.getFile(0)

        override fun close() {
            delegate.close()
        }

    }

    /**
     * Editor of cache record.
     */
    class Editor(private val delegate: DiskLruCache.Editor) : DiskCacheStore.Editor {

        override val data: B_2
            get() = delegate.getFile(1)

        override val metadata: B_2
            get() = delegate.getFile(0)

        override fun abort() {
            delegate.abort()
        }

        /**
         * Returns null when the delegate gives no snapshot.
         */
        override fun openSnapshot(): Snapshot? = delegate.openSnapshot()?.let { Snapshot(it) }

    }

    companion object {
    }

}
