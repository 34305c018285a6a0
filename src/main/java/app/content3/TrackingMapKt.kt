/*
 * Helpers for building tracking maps; merge returns null only when both sides are null, and on
 * duplicate keys the value from other wins.
 */
package app.content3

internal val Number.isFractionalNumber: Boolean
    get() = this is Double && (this % 1) != 0.0

internal fun TrackingMap?.merge(other: TrackingMap?): TrackingMap? =
    when {
        this == null && other == null -> null
        else -> (this.orEmpty() + other.orEmpty()).toTrackingMap()
    }

fun Map<String, Any>.toTrackingMap(): TrackingMap =
    TrackingMap(this)
