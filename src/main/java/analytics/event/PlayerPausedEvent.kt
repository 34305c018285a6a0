package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about pause of podcast playback
 * @param playerTimestamp - position of the player when paused
 * @param playerMode - represents the player mode
 * @param autoConnected - indicates whether a device/player was connected automatically
 */
class PlayerPausedEvent(
    tracking: Tracking,
    val playerTimestamp: String?,
    val playerMode: PlayerMode?,
    val playerControl: PlayerControl,
    val autoConnected: Boolean
) : TrackedEvent(AnalyticsEventType.PlayerPaused, tracking)
