package web

import app.content3.Tracking

/**
 * Sharing data that a web page hands to the app through its JavaScript bridge.
 */
data class SharingWebData(
    val subject: String,
    val body: String,
    val webUrl: String,
    val tracking: Tracking?,
)
