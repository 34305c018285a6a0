/*
 * Exposes the current scaling as a state flow and lets callers change the app step.
 */
package app.scaling

import kotlinx.coroutines.flow.StateFlow

interface ScalingSource {
    val scalingFlow: StateFlow<Scaling>

    fun setFactor(factor: ScaleSize)

    val scaling: Scaling
}
