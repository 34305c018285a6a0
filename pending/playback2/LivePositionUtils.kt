package playback2

import N2.b0_2
import kotlin.math.abs

fun b0_2.isNearLiveEdge(wasLastPositionLive: Boolean): Boolean {
    val offset = A()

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

    // Example: getDuration() 600000 minus S0() 570000 is 30000, near only when
    // wasLastPositionLive.
    return getDuration() - S0() < difference
}
