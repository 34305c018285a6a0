/*
 * Answers Media3 library-session requests from media controllers: connection, browsing, preparing
 * items and custom commands. Browse requests first check the consent state. With consent provided,
 * children come from the injected media browser. Otherwise an error goes back, carrying a pending
 * intent to the consent screen unless the app-start config is missing, and a background job waits
 * for consent and then tells subscribers to reload. Suspending work runs in the shared coroutine
 * scope and is returned as ListenableFutures, while onConnect publishes the custom buttons and the
 * commands they need.
 */
package media.service

import android.content.Context
import android.os.Bundle
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import de.fenvatec.szapp.auto.consent.activity.ShowConsentActivity
import app.media.commands.createNextButton
import app.media.commands.createPreviousButton
import app.media.commands.createRewindButton
import app.media.commands.createForwardButton
import app.playback.PlaybackStore
import app.consent.ConsentManager
import app.pausing.AppCoroutineScope
import app.media.MediaBrowser as MediaBrowser2
import consent2.ConsentStatus2
import error.createError
import error.createErrorWithResolution
import playback.PlayerAction
import playback.Previous
import weltatra.WeltaTraModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.launch

class BaseMediaServiceCallback(
    private val context: Context,
    private val basePlayerModule: PlaybackStore,
    private val consentModule: ConsentManager,
    private val weltaTraModule: WeltaTraModule,
    private val mediaServiceCallback: MediaBrowser2,
    private val scope: AppCoroutineScope = AppCoroutineScope(SupervisorJob() + Dispatchers.Default),
) : MediaLibraryService.MediaLibrarySession.Callback {

    /**
     * Holds at most one pending consent watcher; a new error reply cancels the previous one, so
     * only the most recent parentId gets a reload notification.
     */
    private var clearErrorJob: Job? = null

    /**
     * Returns a forwarding player that reports every command of the given player except
     * seek-to-previous and seek-to-next, leaving those controls to the custom-layout buttons.
     */
    fun wrapPlayer(player: Player): Player {
        return CommandFilteringPlayer(player)
    }

    /**
     * Maps a SessionCommand's custom action string to the player action it triggers;
     * onCustomCommand rejects any action not listed here as not supported.
     */
    private val customCommands = mapOf(
        "CUSTOM_COMMAND_SEEK_FORWARD" to PlayerAction.SeekAction.Forward,
        "CUSTOM_COMMAND_SEEK_BACKWARD" to PlayerAction.SeekAction.Backward,
        "CUSTOM_COMMAND_SKIP_NEXT" to playback.Next,
        "CUSTOM_COMMAND_SKIP_PREVIOUS" to Previous
    )

    // True for the Android Auto companion app and for Android Automotive media hosts.
    private fun MediaSession.isCarController(controller: MediaSession.ControllerInfo): Boolean {
        return isAutoCompanionController(controller) || isAutomotiveController(controller)
    }

    private fun MediaLibraryService.MediaLibrarySession.clearErrorWhenConsentProvided(
        parentId: String
    ) {
        // onGetChildren runs on Default dispatcher threads, so cancelling the old job and
        // assigning the new one happen under one lock to keep two calls from each starting a
        // watcher.
        synchronized(this@BaseMediaServiceCallback) {
            clearErrorJob?.cancel()
            clearErrorJob = scope.launch {
                // Suspends until the first Provided state; if the flow completes without one,
                // firstOrNull yields null and nothing is notified.
                consentModule
                    .state
                    .filterIsInstance<ConsentStatus2.Provided>()
                    .firstOrNull()
                    ?.let {
                        // An item count of 0 with null params only signals that the children of
                        // parentId changed, so subscribed controllers fetch them again, this time
                        // past the consent check.
                        this@clearErrorWhenConsentProvided.notifyChildrenChanged(parentId, 0, null)
                    }
            }
        }
    }

    override fun onSubscribe(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        // Every subscription is accepted, whatever the parentId.
        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        val future = scope.async {
            // Only the first requested item is resolved and the rest are dropped; an empty list
            // makes first() throw, which fails the returned future.
            val mediaId = mediaItems.first()
            val position = mediaServiceCallback.resolveItem(mediaId, mediaSession.isCarController(controller))
            // An item that resolves to null leaves an empty list, still passed with the caller's
            // start index and position.
            MediaSession.MediaItemsWithStartPosition(listOfNotNull(position), startIndex, startPositionMs)
        }.asListenableFuture()

        return future
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        val action = customCommands[customCommand.customAction]

        if (action != null) {
            // The action runs asynchronously, so success is reported before it executes; if the
            // playback flow yields null or no value, the command has no effect.
            scope.launch {
                val player = basePlayerModule.playback.firstOrNull()
                player?.dispatch(action)
            }
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        return Futures.immediateFuture(SessionResult(SessionError.ERROR_NOT_SUPPORTED))
    }

    override fun onGetLibraryRoot(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> {
        val rootItem = mediaServiceCallback.getRootItem()
        return Futures.immediateFuture(LibraryResult.ofItem(rootItem, params))
    }

    override fun onGetChildren(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        val future = this.scope.async {
            // Only the current first state value is checked; any status other than Provided falls
            // through to an error result.
            if (consentModule.state.firstOrNull() is ConsentStatus2.Provided) {
                return@async LibraryResult.ofItemList(
                    mediaServiceCallback.loadChildren(parentId, session.isCarController(browser)),
                    params
                )
            }

            // When the app-start config is missing, the error has no resolution and no consent
            // watcher is started.
            return@async if (weltaTraModule.hasMissingAppStartConfig()) {
                createError<ImmutableList<MediaItem>>(context)
            } else {
                createErrorWithResolution<ImmutableList<MediaItem>>(
                    context,
                    ShowConsentActivity.createPendingIntent(context)
                ).also {
                    // Starts the watcher so that a later consent makes the controller reload this
                    // parent.
                    session.clearErrorWhenConsentProvided(parentId)
                }
            }
        }.asListenableFuture()

        return future
    }

    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        // Search is not offered to controllers.
        val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            .also {
                it.remove(SessionCommand.COMMAND_CODE_LIBRARY_SEARCH)
                it.remove(SessionCommand.COMMAND_CODE_LIBRARY_GET_SEARCH_RESULT)
            }

        // Begins from the default player commands and withholds timeline access and prepare from
        // controllers.
        val playerCommands = Player.Commands.Builder()
            .also { builder ->
                builder.addAll(
                    MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS
                )
                builder
                    .remove(Player.COMMAND_GET_TIMELINE)
                    .remove(Player.COMMAND_PREPARE)
            }

        val customLayout = getCustomLayout()

        // Each button's session command, if it has one, and its player command are made available,
        // otherwise the controller could not trigger the buttons it is shown.
        customLayout.forEach { button ->
            button.sessionCommand?.let { sessionCommands.add(it) }
            playerCommands.add(button.playerCommand)
        }

        // The layout is set again on each connection, so every connecting controller receives the
        // same four buttons.
        session.setCustomLayout(customLayout)

        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(sessionCommands.build())
            .setAvailablePlayerCommands(playerCommands.build())
            .build()
    }

    fun getCustomLayout(): List<CommandButton> {
        return listOf(
            createNextButton(),
            createPreviousButton(),
            createRewindButton(),
            createForwardButton()
        )
    }


    /**
     * Filters only the reported command set; the wrapped player itself is unchanged, and all other
     * calls are forwarded.
     */
    inner class CommandFilteringPlayer(player: Player) : ForwardingPlayer(player) {
        override fun getAvailableCommands(): Player.Commands {
            val commands = super.getAvailableCommands()
            return Player.Commands.Builder()
                .addAll(commands)
                .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
                .remove(Player.COMMAND_SEEK_TO_NEXT)
                .build()
        }
    }
}
