/*
 * Lists four player states as singletons whose toString returns a short name; for example,
 * PlayingState prints Playing.
 */
package playback

sealed interface PlayerState {
    data object PlayingState : PlayerState {
        override fun toString(): String {
            return "Playing"
        }
    }

    data object PausedState : PlayerState {
        override fun toString(): String {
            return "Paused"
        }
    }

    data object BufferingState : PlayerState {
        override fun toString(): String {
            return "Buffering"
        }
    }

    data object InactiveState : PlayerState {
        override fun toString(): String {
            return "Inactive"
        }
    }
}
