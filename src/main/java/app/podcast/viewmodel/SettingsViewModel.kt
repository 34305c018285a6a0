/*
 * Sets out a player settings contract whose state is readable through StateFlow. Callers set
 * visibility, height in dp and a speed given as a String, and they can reset the state.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import podcast2.PlaybackController
import kotlinx.coroutines.flow.StateFlow

abstract class SettingsViewModel : ViewModel(){
    abstract fun setShouldShow(shouldShow: Boolean)
    abstract val settings: StateFlow<PlaybackController?>
    abstract val hasNext: StateFlow<Boolean>
    abstract val shouldShow: StateFlow<Boolean>
    abstract val isActive: StateFlow<Boolean>
    abstract fun reset()
    abstract fun setHeightInDp(heightInDp: Float)
    abstract fun setSpeed(speed: String)
}
