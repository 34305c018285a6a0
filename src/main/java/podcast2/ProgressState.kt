/*
 * Progress of an episode: initial, unknown, in progress with a value, or finished.
 */
package podcast2

import playback.Progress

sealed interface ProgressState {
    data object Initial : ProgressState
    data object Unknown : ProgressState
    data class InProgress(val progress: Progress) : ProgressState
    data object Finished : ProgressState
}
