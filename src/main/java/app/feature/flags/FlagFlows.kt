package app.feature.flags

import kotlinx.coroutines.flow.StateFlow

/**
 * Two independent boolean flags, each exposed through its own StateFlow.
 */
interface FlagFlows {
    val firstFlag: StateFlow<Boolean>
    val secondFlag: StateFlow<Boolean>
}
