package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import podcast2.PlaybackController
import xo.P_2

abstract class SettingsViewModel : ViewModel(){
    abstract fun setShouldShow(shouldShow: Boolean)
    abstract val settings: P_2<PlaybackController>
    abstract val flagOne: P_2<Boolean>
    abstract val flagTwo: P_2<Boolean>
    abstract val flagThree: P_2<Boolean>
    abstract fun reset()
    /**
     * Height is given in dp, not pixels.
     */
    abstract fun setHeightInDp(heightInDp: Float)
    /**
     * Speed arrives as a String; turning it into a rate is left to implementations.
     */
    abstract fun setSpeed(speed: String)
}
