package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.Tracking
import podcast2.PlaybackController
import podcast2.PodcastEpisodeGroup
import xo.P_2
import xo.g_2

abstract class IconViewModel : ViewModel(){
    abstract val icon: P_2<PlaybackController?>
    abstract val icons: g_2<PodcastEpisodeGroup>
    abstract val isVisible: g_2<Boolean>
    /**
     * Both arguments may be null, and icon above may also hold null.
     */
    abstract fun selectIcon(iconName: String?, tracking: Tracking?)
}
