/*
 * Declares how a car media browser gets the root item, children by parent id, a single media item
 * and the connection state as a StateFlow.
 */
package auto.media

import androidx.media3.common.MediaItem
import auto.ConnectionState
import kotlinx.coroutines.flow.StateFlow

internal interface AutoMediaModule {

    fun getRootItem(): MediaItem

    suspend fun getMediaItem(mediaId: String): MediaItem?

    suspend fun getSelectedMediaItem(mediaId: String, autoInApp: Boolean): MediaItem?

    suspend fun getChildren(parentId: String, autoInApp: Boolean): List<MediaItem>

    fun getConnectionState(): StateFlow<ConnectionState>
}
