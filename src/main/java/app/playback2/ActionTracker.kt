/*
 * Turns player actions into analytics events and hands them to the tracking manager. Each report
 * call reads the car connection state, converts the playback position to whole seconds, and picks
 * an event type from the action: start, pause, close, completion or a time skip. Skip events get
 * their direction and range either from a fixed 15-second step or, for relative seeks, from the
 * distance between the current and target positions. Actions with no matching event are dropped
 * and nothing is tracked.
 */
package app.playback2

import analytics.event.PlayerClosedEvent
import analytics.event.PlayerCompletedEvent
import analytics.event.PlayerControl
import analytics.event.PlayerMode
import analytics.event.PlayerPausedEvent
import analytics.event.PlayerSkipDirection
import analytics.event.PlayerSkipDirection.Backward as BackwardDirection
import analytics.event.PlayerSkipDirection.Forward as ForwardDirection
import analytics.event.PlayerSkippedTimeEvent
import analytics.event.PlayerStartedEvent
import app.content3.Tracking
import app.tracking4.TrackingManager
import auto.ConnectionState
import auto.media.AutoMediaModule
import playback.PlayerAction
import playback.PlaybackReporter
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToLong

internal class ActionTracker(
    private val autoMediaModule: AutoMediaModule,
    private val trackingModule: TrackingManager,
) : PlaybackReporter {
    override fun report(
        action: PlayerAction,
        tracking: Tracking,
        playerMode: PlayerMode,
        playerControl: PlayerControl,
        playerRestart: Boolean,
        lengthMs: Long,
        progressMs: Long,
    ) {
        // This is a snapshot taken at report time; any state other than Connected is reported as
        // not connected to a car.
        val connectionState = autoMediaModule.getConnectionState().value
        val isConnectedToCar = connectionState is ConnectionState.Connected
        // The position is truncated to whole seconds and sent as text, so 61_900 ms becomes "61".
        val currentPosition = TimeUnit.MILLISECONDS.toSeconds(progressMs).toString()

        // Every branch yields an event or null; any action that is neither a playback state action
        // nor a seek action gives null.
        val event = when (action) {
            is PlayerAction.PlaybackStateAction.Play -> PlayerStartedEvent(
                tracking = tracking,
                playerTimestamp = currentPosition,
                playerRestart = playerRestart,
                playerMode = playerMode,
                playerControl = playerControl,
                autoConnected = isConnectedToCar,
                position = action.optionalTrackingData?.position,
                module = action.optionalTrackingData?.module,
                itemCount = action.optionalTrackingData?.itemCount,
                itemList = action.optionalTrackingData?.itemList?.joinToString(","),
            )
            is PlayerAction.PlaybackStateAction.Pause -> PlayerPausedEvent(
                tracking = tracking,
                playerTimestamp = currentPosition,
                playerMode = playerMode,
                playerControl = playerControl,
                autoConnected = isConnectedToCar,
            )
            is PlayerAction.PlaybackStateAction.Stop -> PlayerClosedEvent(
                tracking = tracking,
                playerTimestamp = currentPosition,
                playerControl = playerControl,
                autoConnected = isConnectedToCar,
            )
            is PlayerAction.PlaybackStateAction.Completed -> PlayerCompletedEvent(
                tracking = tracking,
                playerTimestamp = currentPosition,
                playerMode = playerMode,
                autoConnected = isConnectedToCar,
            )
            is PlayerAction.SeekAction -> when (action) {
                // Backward always reports a 15-second skip, with its direction set here.
                PlayerAction.SeekAction.Backward -> PlayerSkippedTimeEvent(
                    tracking = tracking,
                    playerSkipDirection = BackwardDirection,
                    playerControl = playerControl,
                    skipRange = action.seekSeconds(),
                    autoConnected = isConnectedToCar,
                )
                // Default gets no direction from toDirection and so is reported as Forward, with a
                // null skip range; Forward reports 15 seconds.
                PlayerAction.SeekAction.Default,
                PlayerAction.SeekAction.Forward ->
                    PlayerSkippedTimeEvent(
                        tracking = tracking,
                        playerSkipDirection = action.toDirection() ?: ForwardDirection,
                        playerControl = playerControl,
                        skipRange = action.seekSeconds(),
                        autoConnected = isConnectedToCar,
                    )
                is PlayerAction.SeekAction.SeekToRelative -> {
                    // relativePosition is a fraction of the track length. For lengthMs 600_000 and
                    // 0.25, the target is 150_000 ms; with progressMs 200_000 the difference is
                    // -50_000, which gives a Backward skip of 50 seconds. A zero difference counts
                    // as Forward with range 0.
                    val newPosition = lengthMs * action.relativePosition
                    val difference = newPosition.roundToLong() - progressMs
                    val jumpAbs = abs(difference)
                    val direction = if (difference < 0) BackwardDirection else ForwardDirection
                    PlayerSkippedTimeEvent(
                        tracking = tracking,
                        playerSkipDirection = direction,
                        playerControl = playerControl,
                        skipRange = TimeUnit.MILLISECONDS.toSeconds(jumpAbs).toInt(),
                        autoConnected = isConnectedToCar,
                    )
                }
            }
            else -> null
        }

        // Only non-null events reach the tracking manager.
        event?.let { trackingModule.trackEvent(it) }
    }

    /**
     * Get the number of seconds to be used when this [PlayerAction] is triggered.
     */
    private fun PlayerAction.seekSeconds(): Int? = when (this) {
        is PlayerAction.SeekAction.Backward -> {
            // 15_000 ms converts to 15 seconds; Backward and Forward share this step, and every
            // other action gets null.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(15_000L)
            seconds.toInt()
        }
        is PlayerAction.SeekAction.Forward -> {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(15_000L)
            seconds.toInt()
        }
        else -> null
    }

    /**
     * Get the direction of the skip action.
     */
    private fun PlayerAction.toDirection(): PlayerSkipDirection? = when (this) {
        is PlayerAction.SeekAction.Backward -> BackwardDirection
        is PlayerAction.SeekAction.Forward -> ForwardDirection
        else -> null
    }
}
