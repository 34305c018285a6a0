package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about start of podcast playback
 * @param playerRestart - should be true when the stream is being replayed after a pause event.
 * @param playerMode - represents the player mode
 * @param autoConnected - indicates whether a device/player was connected automatically
 * @param position - position of an item in a module
 * @param module - name of a module
 * @param itemCount -  a number of items in the module
 * @param itemList - names of all items in the module
 */
class PlayerStartedEvent(
    tracking: Tracking,
    val playerTimestamp: String?,
    val playerRestart: Boolean,
    val playerMode: PlayerMode?,
    val playerControl: PlayerControl,
    val autoConnected: Boolean,
    val position: Int?,
    val module: String?,
    val itemCount: Int?,
    val itemList: String?
) : TrackedEvent(AnalyticsEventType.PlayerStarted, tracking)
