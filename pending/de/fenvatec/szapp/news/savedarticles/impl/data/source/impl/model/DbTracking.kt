/*
 * Holds the four tracking maps of a saved article in a form Moshi can store, and converts them to
 * and from the app's TrackingData; each map may be null on its own.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import tracking.TrackingData
import tracking.toTrackingMap

@JsonClass(generateAdapter = true)
internal data class DbTracking internal constructor(
    val firebase: Map<String, Any>?,
    val ivw: Map<String, Any>?,
    val kilkaya: Map<String, Any>?,
    val piano: Map<String, Any>?
) {
    /**
     * Null maps stay null; only present ones pass through toTrackingMap.
     */
    fun toTrackingData() = TrackingData(
        firebase = firebase?.toTrackingMap(),
        ivw = ivw?.toTrackingMap(),
        kilkaya = kilkaya?.toTrackingMap(),
        piano = piano?.toTrackingMap()
    )

    companion object {
        fun TrackingData.fromTrackingData() = DbTracking(
            firebase = firebase,
            ivw = ivw,
            kilkaya = kilkaya,
            piano = piano
        )
    }
}
