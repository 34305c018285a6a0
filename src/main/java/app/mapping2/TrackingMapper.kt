/*
 * Converts tracking data between the API model and the content model in both directions. The
 * top-level extension functions do the work, and the mapper object delegates to them for callers
 * that prefer an object.
 */
package app.mapping2

import app.content3.Tracking
import app.content3.TrackingMap
import app.content3.toTrackingMap
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

/**
 * Each of the four channels maps on its own: a null channel stays null, and any other raw map goes
 * through toTrackingMap.
 */
fun ApiTracking.toTracking(): Tracking {
    return Tracking(
        firebase = firebase?.let { toTrackingMap(it) },
        ivw = ivw?.let { toTrackingMap(it) },
        kilkaya = kilkaya?.let { toTrackingMap(it) },
        piano = piano?.let { toTrackingMap(it) }
    )
}

private fun toTrackingMap(map: Map<String, Any>): TrackingMap = map.toTrackingMap()

/**
 * Hands each channel value straight back, with no conversion step in this direction.
 */
fun Tracking.toApiTracking(): ApiTracking {
    return ApiTracking(
        firebase = firebase,
        ivw = ivw,
        kilkaya = kilkaya,
        piano = piano
    )
}

/**
 * The same two mappings, for callers that reach them through the mapper object.
 */
object TrackingMapper {
    fun toTracking(tracking: ApiTracking): Tracking = tracking.toTracking()

    fun toApiTracking(tracking: Tracking): ApiTracking = tracking.toApiTracking()
}
