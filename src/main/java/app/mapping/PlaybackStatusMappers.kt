/*
 * Maps playback Progress to a ProgressState, and a ProgressState to the coarser PlaybackStatus.
 */
package app.mapping

import playback.Progress
import podcast2.PlaybackStatus
import podcast2.ProgressState

internal fun ProgressState.toPlaybackStatus(): PlaybackStatus {
    return when {
        this == ProgressState.Initial -> PlaybackStatus.NOT_STARTED
        this == ProgressState.Finished -> PlaybackStatus.FINISHED
        this is ProgressState.InProgress -> PlaybackStatus.STARTED
        else -> PlaybackStatus.NOT_STARTED
    }
}

internal fun Progress.toInProgress(): ProgressState.InProgress {
    return ProgressState.InProgress(this)
}

internal fun Progress.toState(): ProgressState {
    return when {
        // A position of exactly 0 is Initial before the fraction is checked; a fraction of 0.96 or
        // more, e.g. 0.97, is Finished.
        currentPositionInMs == 0L -> ProgressState.Initial
        fraction >= 0.96 -> ProgressState.Finished
        else -> toInProgress()
    }
}
