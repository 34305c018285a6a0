package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.Tracking
import podcast2.PlaybackController
import podcast2.PodcastEpisodeGroup
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow

abstract class IconViewModel : ViewModel(){
    abstract val icon: StateFlow<PlaybackController?>
    abstract val icons: Flow<PodcastEpisodeGroup?>
    abstract val isVisible: Flow<Boolean>
    /**
     * Records a click on the player's icon [iconName]; icon above may hold null.
     */
    abstract fun selectIcon(iconName: String, tracking: Tracking)
}
