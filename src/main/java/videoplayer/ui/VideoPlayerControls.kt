/*
 * Draws a tap-to-toggle overlay of player controls and hides it on a timer while playback runs.
 * VideoPlayerControls owns the state: progressHidden decides whether the overlay shows,
 * controlsVisible only sets how long the next timer waits, and fadeOutJob holds the pending hide
 * coroutine. Taps flip progressHidden. While playing with the overlay up, startFadeOutTimer
 * schedules the hide, and pausing or any top-row action cancels it through cancelFadeOutTimer.
 * Button presses go to the playerAction callback, and ForwardActionIcon picks a go-to-live or
 * seek-forward button from the live status.
 */
package videoplayer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Replay10
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.theme.OneTheme
import app.ui.compose.OneActionIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playback.PlayerAction
import playback.PlayerState
import playback.Progress
import playback.ScreenMode
import player.VideoPlayerController

@Composable
fun VideoPlayerControls(
    playbackState: VideoPlayerController.PlayerState,
    availableVideoPlayerTargets: Set<ScreenMode>,
    progress: Progress,
    playerAction: (PlayerAction) -> Unit,
    enterFullscreen: () -> Unit,
    exitFullscreen: () -> Unit,
    enterPiP: () -> Unit,
    controlsHidden: Boolean,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn, and no state is remembered, when the state is Active with target PiPMode.
    if (isFullscreenState(playbackState)) {
        return
    }

    val isPlaying = playbackState is VideoPlayerController.PlayerState.Active &&
        playbackState.observeProgress() == PlayerState.PlayingState

    // remember has no keys, so both flags take their values from isPlaying only on first
    // composition. If the player starts paused, the overlay shows and controlsVisible is true. If
    // it starts playing, the overlay starts hidden.
    val controlsVisible = remember { mutableStateOf(!isPlaying) }
    val progressHidden = remember { mutableStateOf(isPlaying) }
    val spacing = seekIconSpacing(OneTheme.dimensions)
    val scope = rememberCoroutineScope()
    // Holds at most one hide coroutine. startFadeOutTimer cancels the old job before storing a new
    // one.
    val fadeOutJob = remember { mutableStateOf<Job?>(null) }

    Box(
        modifier = modifier
            .pointerInput(Unit) {
                // Each tap flips the overlay whether or not playback is running. A tap while
                // paused can hide it, and nothing brings it back until the next tap.
                detectTapGestures(onTap = { progressHidden.value = !progressHidden.value })
            }
            .testTag("video-controls-click-area-test-tag"),
    ) {

        AnimatedVisibility(
            visible = progressHidden.value.not(),
            modifier = Modifier.testTag("video-controls-test-tag"),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Content inside AnimatedVisibility leaves composition once it is hidden, so every
            // time the overlay reappears during playback this effect enters again and restarts the
            // timer. During the exit fade progressHidden is already true, so no timer starts.
            if (shouldShowControlsWhenPlaying(playbackState, progressHidden.value)) {
                LaunchedEffect(LocalLifecycleOwner.current) {
                    // The job is launched in the outer scope, not the effect's own scope. It keeps
                    // running if the overlay content leaves composition and only stops through
                    // cancelFadeOutTimer or when VideoPlayerControls itself leaves.
                    startFadeOutTimer(scope, fadeOutJob, controlsVisible, progressHidden)
                }
            }

            ConstraintLayout(
                modifier = Modifier
                    .background(OneTheme.colors.overlay)
                    .fillMaxSize(),
            ) {
                // Seek icons are placed relative to centerControls, and the top and bottom rows
                // relative to guidelines inset by spacing.
                val (topControls, centerControls, seekBackwardIcon, seekForwardIcon, bottomControls) = createRefs()
                val topGuideline = createGuidelineFromTop(spacing)
                val bottomGuideline = createGuidelineFromBottom(spacing)

                // Pausing keeps the controls on screen
                val onPlayerAction: (PlayerAction) -> Unit = { action ->
                    playerAction(action)
                    if (action == PlayerAction.PlaybackStateAction.Pause) {
                        cancelFadeOutTimer(fadeOutJob)
                    }
                }

                // controlsHidden removes only the top row. Center, seek and bottom controls still
                // show.
                if (controlsHidden.not()) {
                    VideoPlayerTopControls(
                        modifier = Modifier.constrainAs(topControls) {
                            top.linkTo(topGuideline)
                            end.linkTo(parent.end, margin = spacing)
                        },
                        availableVideoPlayerTargets = availableVideoPlayerTargets,
                        enterFullscreen = withCancelFadeOut(fadeOutJob, enterFullscreen),
                        exitFullscreen = withCancelFadeOut(fadeOutJob, exitFullscreen),
                        enterPiP = withCancelFadeOut(fadeOutJob, enterPiP),
                    )
                }

                VideoPlayerCenterControls(
                    modifier = Modifier.constrainAs(centerControls) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                    playbackState = playbackState,
                    playerAction = onPlayerAction,
                )

                OneActionIcon(
                    imageVector = Icons.Outlined.Replay10,
                    contentDescription = "",
                    modifier = Modifier.constrainAs(seekBackwardIcon) {
                        top.linkTo(centerControls.top)
                        end.linkTo(centerControls.start, margin = spacing)
                        bottom.linkTo(centerControls.bottom)
                    },
                    tint = OneTheme.colors.primary,
                    onClick = { playerAction(PlayerAction.SeekAction.Backward) },
                )

                // Its live status comes from progress.liveInfo, so the button can switch between
                // go-to-live and seek-forward as that value changes.
                ForwardActionIcon(
                    liveWindowState = progress.liveInfo,
                    onSeekForward = { playerAction(PlayerAction.SeekAction.Forward) },
                    onGoToLive = { playerAction(PlayerAction.SeekAction.Default) },
                    modifier = Modifier.constrainAs(seekForwardIcon) {
                        top.linkTo(centerControls.top)
                        start.linkTo(centerControls.end, margin = spacing)
                        bottom.linkTo(centerControls.bottom)
                    },
                )

                VideoPlayerBottomControls(
                    modifier = Modifier.constrainAs(bottomControls) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(bottomGuideline)
                    },
                    progress = progress,
                    playerAction = onPlayerAction,
                )
            }
        }
    }
}

/**
 * Its controlsHidden argument receives progressHidden, not the composable's controlsHidden
 * parameter.
 */
private fun shouldShowControlsWhenPlaying(
    state: VideoPlayerController.PlayerState,
    controlsHidden: Boolean,
): Boolean = state is VideoPlayerController.PlayerState.Active &&
    state.observeProgress() == PlayerState.PlayingState &&
    !controlsHidden

private fun isFullscreenState(state: VideoPlayerController.PlayerState): Boolean =
    state is VideoPlayerController.PlayerState.Active &&
        state.target == ScreenMode.PiPMode

private fun cancelFadeOutTimer(fadeOutJob: MutableState<Job?>) {
    fadeOutJob.value?.cancel()
}

/**
 * Wraps a callback so the hide is cancelled first and the action runs after.
 */
private fun withCancelFadeOut(fadeOutJob: MutableState<Job?>, action: () -> Unit): () -> Unit =
    {
        cancelFadeOutTimer(fadeOutJob)
        action()
    }

private fun startFadeOutTimer(
    scope: CoroutineScope,
    fadeOutJob: MutableState<Job?>,
    controlsVisible: MutableState<Boolean>,
    progressHidden: MutableState<Boolean>,
) {
    cancelFadeOutTimer(fadeOutJob)

    // Trace: the player starts paused, so controlsVisible is true. When play begins, the first
    // timer sets it to false and hides the overlay at once, with no delay. After a later tap shows
    // the overlay, controlsVisible is false, so the timer waits 3500 ms and then hides it.
    fadeOutJob.value = scope.launch {
        if (controlsVisible.value) {
            controlsVisible.value = false
        } else {
            delay(3500L)
        }
        progressHidden.value = true
    }
}

// Shows a go-to-live button for live streams and a seek-forward button otherwise.
@Composable
private fun ForwardActionIcon(
    liveWindowState: Progress.LiveStatus,
    onSeekForward: () -> Unit,
    onGoToLive: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (liveWindowState) {
        // In the live window the button is shown but disabled. Behind the window it is enabled and
        // seeks through onGoToLive.
        Progress.LiveStatus.IS_IN_LIVE_WINDOW,
        Progress.LiveStatus.BEHIND_LIVE_WINDOW -> {
            OneActionIcon(
                iconRes = 2131231069,
                contentDescription = stringResource(2131886147),
                modifier = modifier,
                enabled = liveWindowState != Progress.LiveStatus.IS_IN_LIVE_WINDOW,
                tint = OneTheme.colors.primary,
                onClick = onGoToLive,
            )
        }

        Progress.LiveStatus.NOT_A_LIVE_STREAM -> {
            OneActionIcon(
                iconRes = 2131231066,
                contentDescription = stringResource(2131886151),
                modifier = modifier,
                tint = OneTheme.colors.primary,
                onClick = onSeekForward,
            )
        }
    }
}
