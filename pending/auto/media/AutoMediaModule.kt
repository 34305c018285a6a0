package auto.media

import N2.L_2
import auto.ConnectionState
import kotlinx.coroutines.flow.StateFlow

internal interface AutoMediaModule {

    fun getRootItem(): L_2

    /**
     * Nullable result: an id may not resolve to a media item.
     */
    suspend fun getMediaItem(mediaId: String): L_2?

    suspend fun getSelectedMediaItem(mediaId: String, autoInApp: Boolean): L_2?

    suspend fun getChildren(parentId: String, autoInApp: Boolean): List<L_2>

    fun getConnectionState(): StateFlow<ConnectionState>
}
