package app.feature.flags

import xo.P_2

/**
 * Two independent boolean flags, each exposed through its own P_2 holder.
 */
interface FlagFlows {
    val firstFlag: P_2<Boolean>
    val secondFlag: P_2<Boolean>
}
