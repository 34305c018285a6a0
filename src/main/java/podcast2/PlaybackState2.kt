package podcast2

/**
 * Represents the playback state.
 */
sealed interface PlaybackState2 {
    /**
     * The current playable is playing.
     */
    data object Playing : PlaybackState2

    /**
     * The current playable is paused.
     */
    data object Paused : PlaybackState2

    /**
     * The current playable is buffering.
     */
    data object Buffering : PlaybackState2
}
