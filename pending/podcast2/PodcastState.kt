package podcast2

import androidx.lifecycle.a0_2
import androidx.lifecycle.b0_2
import paywall.PaywallModel

sealed class PodcastState {
    /**
     * store is not a constructor property, so equality ignores it and copy() creates a fresh one.
     */
    data class Episode(val episode : PodcastEpisode, val truncate : Boolean) : PodcastState(), b0_2 {
        private val store = a0_2()
        override fun q(): a0_2 = store
    }

    data class Paywall(val paywall : PaywallModel, val origin : String) : PodcastState()

    data class Intro(val intro : PodcastIntro) : PodcastState()
}
