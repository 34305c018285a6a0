package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about time in podcast skipped by a user
 * @param playerSkipDirection - direction of skipped time
 * @param skipRange - value of skipped
 * @param autoConnected - indicates whether a device/player was connected automatically
 */
class PlayerSkippedTimeEvent(
    tracking: Tracking,
    val playerSkipDirection: PlayerSkipDirection,
    val playerControl: PlayerControl,
    val skipRange: Int?,
    val autoConnected: Boolean
) : TrackedEvent(AnalyticsEventType.PlayerSkippedTime, tracking)
