package playback2

import androidx.media3.common.Player
import kotlin.math.abs

fun Player.isNearLiveEdge(wasLastPositionLive: Boolean): Boolean {
    val offset = currentLiveOffset

    // within 15s of the edge
    if (abs(offset) <= 15000L)
        return true

    // a known offset beyond 15s is not near the edge
    if (offset != -9223372036854775807L)
        return false

    // without an offset, compare the remaining length; the allowed
    // remaining length is larger if the last position was live
    val difference = if (wasLastPositionLive) {
        45_000L
    } else {
        30_000L
    }

    // Example: getDuration() 600000 minus currentPosition 570000 is 30000, near only when
    // wasLastPositionLive.
    return getDuration() - currentPosition < difference
}
