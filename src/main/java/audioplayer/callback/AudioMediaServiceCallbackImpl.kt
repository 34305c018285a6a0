/*
 * Connects a media browser to the auto media module: getRootItem and loadChildren forward to
 * autoMediaModule, and each loaded child list is also handed to the playlist controller.
 * resolveItem looks up the selected item and, when one is found, dispatches a Play action to that
 * item's element state.
 */
package audioplayer.callback

import androidx.media3.common.MediaItem
import app.mapping.toMediaItem
import app.media.MediaBrowser as MediaBrowser2
import app.playback4.AudioElementSource
import auto.media.AutoMediaModule
import playback.PlayerAction
import playlist.PlaylistController

/**
 * A callback that can hook up the change of items by the user inside a player view with the playlist.
 */
internal class AudioMediaServiceCallbackImpl(
    private val audioPlayerModule: AudioElementSource,
    private val playlistController: PlaylistController,
    private val autoMediaModule: AutoMediaModule,
) :
    MediaBrowser2 {

    /**
     * Only playable items are converted, and nothing is published when none remain. For example,
     * three children with two playable ones update the playlist with those two converted items.
     */
    private fun publishChildren(items: List<MediaItem>) {
        items.filter { it.mediaMetadata.isPlayable == true }
            .map { it.toMediaItem() }
            .takeIf { it.isNotEmpty() }
            ?.also {
                val firstItem = it.firstOrNull()
                // Only the first item's playlistId is used, so if it has none, no update happens
                // even when later items carry one.
                firstItem?.playlistId?.let { playlistId -> playlistController.updatePlaylist(playlistId, it) }
            }
    }

    override fun getRootItem(): MediaItem = autoMediaModule.getRootItem()
    override suspend fun loadChildren(parentId: String, autoInApp: Boolean): List<MediaItem> {
        autoMediaModule.getChildren(parentId, autoInApp).also {
            publishChildren(it)
            // The children are returned unchanged after publishing, including any unplayable ones.
            return it
        }
    }

    /**
     * Returns null when the module finds no selected item, and in that case no Play action is
     * dispatched.
     */
    override suspend fun resolveItem(mediaItem: MediaItem, autoInApp: Boolean): MediaItem? =
        mediaItem
            ?.let { item -> autoMediaModule.getSelectedMediaItem(item.mediaId, autoInApp) }
            ?.also { audioPlayerModule.getElementState(it.toMediaItem()).dispatch(PlayerAction.PlaybackStateAction.Play()) }
}
