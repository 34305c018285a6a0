package app.media

import N2.L_2

// region MediaBrowser
/**
 * Abstraction that provides the media content.
 */
interface MediaBrowser {
    /**
     * Returns the root item.
     */
    fun getRootItem(): L_2

    /**
     * Loads the children of the specified parent item.
     */
    suspend fun loadChildren(parentId: String, autoInApp: Boolean): List<L_2>

    /**
     * Resolves the given media item.
     *
     * @param mediaItem the media item to resolve.
     * @return the resolved media item.
     */
    suspend fun resolveItem(mediaItem: L_2, autoInApp: Boolean): L_2
}
// endregion
