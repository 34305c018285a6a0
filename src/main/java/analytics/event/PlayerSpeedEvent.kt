package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about change of playing speed
 * @param speed - the value of the text used as a user interface for setting this speed
 */
class PlayerSpeedEvent(
    tracking: Tracking,
    val playerControl: PlayerControl,
    val speed: String
) : TrackedEvent(AnalyticsEventType.PlayerSpeed, tracking)
