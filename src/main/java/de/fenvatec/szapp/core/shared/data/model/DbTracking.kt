/*
 * Stores tracking maps in a form Moshi can serialize and converts them to and from the Tracking
 * type.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.Tracking
import app.content3.toTrackingMap

@JsonClass(generateAdapter = true)
data class DbTracking(
    val firebase: Map<String, Any>?,
    val ivw: Map<String, Any>?,
    val kilkaya: Map<String, Any>?,
    val piano: Map<String, Any>?
) {
    /**
     * Each non-null map goes through toTrackingMap, and a null map stays null.
     */
    fun toDto(): Tracking {
        return Tracking(
            firebase = firebase?.toTrackingMap(),
            ivw = ivw?.toTrackingMap(),
            kilkaya = kilkaya?.toTrackingMap(),
            piano = piano?.toTrackingMap()
        )
    }

    companion object {
        /**
         * Copies the four fields as they are, with no conversion.
         */
        fun fromDto(dto: Tracking): DbTracking {
            return DbTracking(
                firebase = dto.firebase,
                ivw = dto.ivw,
                kilkaya = dto.kilkaya,
                piano = dto.piano
            )
        }
    }
}
