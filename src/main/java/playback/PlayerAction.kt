/*
 * Defines the closed set of commands a player can receive. These are playback state changes, where
 * play can carry optional tracking details, and seek requests, which either step or jump to a
 * relative position.
 */
package playback

sealed interface PlayerAction {
    sealed interface PlaybackStateAction : PlayerAction {
        data class Play(val optionalTrackingData: OptionalTrackingData? = null) : PlaybackStateAction {

            data class OptionalTrackingData(
                val position: Int?,
                val module: String,
                val itemCount: Int,
                val itemList: List<String>,
            )
        }

        data object Pause : PlaybackStateAction

        data object Stop : PlaybackStateAction

        data object Completed : PlaybackStateAction
    }

    sealed interface SeekAction : PlayerAction {

        data object Forward : SeekAction

        data object Backward : SeekAction

        data object Default : SeekAction

        /**
         * toString prints, for example, ToRelative(relativePosition=0.5), without the SeekTo
         * prefix.
         */
        data class SeekToRelative(val relativePosition: Float) : SeekAction {
            override fun toString(): String {
                return "ToRelative(relativePosition=$relativePosition)"
            }
        }
    }
}
