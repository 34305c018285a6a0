package web

import app.content3.Tracking

/**
 * Audio element that a web page asks the app to play through its JavaScript bridge.
 */
data class WebAudioData(
    val id: String,
    val duration: Int,
    val title: String,
    val kicker: String,
    val url: String,
    val imageUrl: String,
    val tracking: Tracking?,
)
