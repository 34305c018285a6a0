/*
 * Serves a car media browser tree from use-case data. getChildren parses the parent id into an
 * AutoReference and returns tabs for Root or fetched content for Tree. Each playable child is
 * cached by its media id. getMediaItem and getSelectedMediaItem resolve ids only from that cache,
 * so an id must first be listed through getChildren. A Disconnected state from the connection
 * detector clears the cache, and both PageDisplay and TeaserClicked events are sent only when
 * tracking data is present.
 */
package auto.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import android.content.Context
import analytics.event.AutoEvent
import analytics.event.UiEventAction
import app.content3.Tracking
import app.logging.LoggerProvider
import app.media.mapping.toEpisodeItem
import app.media.mapping.toPlaylistItem
import app.media.mapping.toTrackItem
import media.text.mediaItem as createMediaMetadata
import app.pausing.AppCoroutineScope
import app.tracking4.TrackingManager
import auto.AutoBrowsable
import auto.AutoPlayable
import auto.AutoReference
import auto.ConnectionState
import auto.usecase.GetAutoContentUseCase as AutoContentUseCase
import auto.usecase.GetAutoMediaUseCase as AutoMediaUseCase
import auto.usecase.GetAutoTabsUseCase as AutoTabsUseCase
import connection.ConnectionDetector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class AutoMediaModuleImpl(
    private val context: Context,
    private val connectionDetector: ConnectionDetector,
    private val trackingModule: TrackingManager,
    private val getAutoTabsUseCase: AutoTabsUseCase,
    private val getAutoContentUseCase: AutoContentUseCase,
    private val getAutoMediaUseCase: AutoMediaUseCase,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : AutoMediaModule {

    /**
     * Maps item id (item.mediaId) to its playable source. getContent fills it and a disconnect empties
     * it. It is concurrent because the collector coroutine clears it while callers read and write.
     */
    private val mediaItems = ConcurrentHashMap<String, AutoPlayable>()
    /**
     * Built on the first getRootItem call and then reused.
     */
    private val rootMediaItem by lazy { createRootItem() }

    private val connectionState: StateFlow<ConnectionState>

    init {
        // The collector reads the detector's flow directly, so it does not depend on the field
        // assigned on the next line.
        listenToConnectionState()
        connectionState = connectionDetector.connectionState
    }

    /**
     * Returns null when the reference is not Media or when the use case finds no media; otherwise
     * it maps the playable together with the resolved media.
     */
    private suspend fun getAutoMedia(item: AutoPlayable): MediaItem? {
        val reference = item.reference

        val mediaReference = reference as? AutoReference.Media ?: return null

        val media = getAutoMediaUseCase(mediaReference)

        return media?.let {
            item.toEpisodeItem(
                context,
                false,
                it
            )
        }
    }

    private suspend fun getContent(reference: AutoReference, autoInApp: Boolean): List<MediaItem> {
        val content = getAutoContentUseCase(reference)

        val items = ArrayList<MediaItem>()

        // Items keep their source order, and items that are neither browsable nor playable are
        // dropped.
        content.items.forEach {
            val item: MediaItem? = when {
                it is AutoBrowsable -> it.toTrackItem()
                it is AutoPlayable -> {
                    val item = it.toEpisodeItem(context, true, null)
                    // Keyed by the mapped item's id, which callers later pass to getMediaItem; a
                    // repeated id overwrites the earlier entry.
                    mediaItems[item.mediaId] = it
                    item
                }
                else -> null
            }

            if (item != null) {
                items.add(item)
            }
        }

        // PageDisplay is recorded after the list is built, and is skipped when content.tracking is
        // null.
        trackAction(
            action = UiEventAction.PageAction.PageDisplay,
            autoInApp = autoInApp,
            tracking = content.tracking
        )

        return items
    }

    private suspend fun getTabs(): List<MediaItem> {
        val tabs = getAutoTabsUseCase()

        // Presized to the tab count, because each tab yields exactly one playlist item.
        val tabItems = ArrayList<MediaItem>(tabs.size)

        tabs.forEach {
            val item = it.toPlaylistItem()

            tabItems.add(item)
        }

        return tabItems
    }

    private fun listenToConnectionState() {
        // Collects for the lifetime of scope and logs every emitted state.
        scope.launch {
            connectionDetector.connectionState.collect { state ->
                val message = "AutoConnectionState: $state"
                // Log tag: scope class name plus the calling method's name
                val tag = "${CoroutineScope::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.get().debug(message, null, tag)

                if (state is ConnectionState.Disconnected) {
                    // After this, id lookups return null until getChildren lists content again.
                    mediaItems.clear()
                }
            }
        }
    }

    private fun trackAction(action: UiEventAction.PageAction, autoInApp: Boolean, tracking: Tracking?) {
        if (tracking != null) {
            trackingModule.trackEvent(AutoEvent(action, autoInApp, tracking))
        }
    }

    override fun getRootItem() = rootMediaItem

    override suspend fun getMediaItem(mediaId: String): MediaItem? {
        // An unknown id returns null without calling the use case or tracking anything.
        val item = mediaItems[mediaId] ?: return null

        return getAutoMedia(item)
    }

    override suspend fun getSelectedMediaItem(mediaId: String, autoInApp: Boolean): MediaItem? {
        val item = mediaItems[mediaId] ?: return null

        val mediaItem = getAutoMedia(item)

        // TeaserClicked is tracked only when the media resolved, and uses the cached item's own
        // tracking.
        if (mediaItem != null) {
            trackAction(
                action = UiEventAction.PageAction.TeaserClicked,
                autoInApp = autoInApp,
                tracking = item.tracking
            )

            return mediaItem
        }

        return null
    }

    override suspend fun getChildren(parentId: String, autoInApp: Boolean): List<MediaItem> {
        val reference = AutoReference.parse(parentId)

        // Any reference other than Root or Tree, such as Media, yields an empty list.
        return when (reference) {
            is AutoReference.Root -> getTabs()
            is AutoReference.Tree -> getContent(reference, autoInApp)
            else -> emptyList()
        }
    }

    override fun getConnectionState() = connectionState
}

private fun createRootItem(): MediaItem {
    // The root id is Root serialized, so passing it to getChildren parses back to Root and returns
    // the tabs.
    val mediaId = AutoReference.Root.toJsonString()
    val metadata = createMediaMetadata(browsable = true, playable = false)
    // When no metadata is created, MediaMetadata.EMPTY is used instead.
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setMediaMetadata(metadata ?: MediaMetadata.EMPTY)
        .build()
}
