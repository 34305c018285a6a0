/*
 * Sealed set of podcast states: an episode with a truncate flag, a paywall with its origin, or an
 * intro.
 */
package podcast2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import paywall.Paywall as PaywallModel

sealed class PodcastState {
    data class Episode(val episode : PodcastEpisode, val truncate : Boolean) : PodcastState(), ViewModelStoreOwner {
        /**
         * Each Episode owns its own store, which equals ignores because it is a body property, and
         * copy() builds a fresh one.
         */
        private val store = ViewModelStore()
        override val viewModelStore: ViewModelStore get() = store
    }

    data class Paywall(val paywall : PaywallModel, val origin : String) : PodcastState()

    data class Intro(val intro : PodcastIntro) : PodcastState()
}
