package app.media

import androidx.media3.common.MediaItem

// region MediaBrowser
/**
 * Abstraction that provides the media content.
 */
interface MediaBrowser {
    /**
     * Returns the root item.
     */
    fun getRootItem(): MediaItem

    /**
     * Loads the children of the specified parent item.
     */
    suspend fun loadChildren(parentId: String, autoInApp: Boolean): List<MediaItem>

    /**
     * Resolves the given media item.
     *
     * @param mediaItem the media item to resolve.
     * @return the resolved media item, or null when it resolves to none.
     */
    suspend fun resolveItem(mediaItem: MediaItem, autoInApp: Boolean): MediaItem?
}
// endregion
