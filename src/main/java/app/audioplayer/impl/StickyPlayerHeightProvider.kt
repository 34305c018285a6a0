/*
 * Holds the sticky player height in dp, starting at 0f. Because StateFlow skips equal values,
 * setting the same height again emits nothing.
 */
package app.audioplayer.impl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StickyPlayerHeightProvider {
    private val heightState = MutableStateFlow(0f)
    val heightFlow = heightState.asStateFlow()

    fun setHeightInDp(heightInDp: Float) {
        heightState.update { heightInDp }
    }
}
