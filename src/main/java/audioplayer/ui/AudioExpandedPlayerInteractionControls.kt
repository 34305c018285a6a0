/*
 * Draws the seek slider, the progress texts and the transport buttons of the audio player. When
 * expanded they are stacked in a Column; otherwise a ConstraintLayout puts the slider and texts
 * beside the buttons. While the user drags, a local copy of the progress is updated and shown in
 * place of the incoming progress, and nothing is sent until release. Releasing sends one relative
 * seek through playerAction, which also receives every button's action, so the caller decides what
 * each action does.
 */
package audioplayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.OneTheme
import app.ui.compose.OneActionIcon
import playback.Next
import playback.PlayerType
import playback.PlayerState as PlaybackState
import playback.Progress as PlaybackTime
import playback.PlayerAction
import playback.Previous
import playerui.PlayPauseButton
import playerui.withRelativeProgress
import podcast2.toPlaybackState
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape

@Composable
fun AudioExpandedPlayerInteractionControls(
    playbackState: PlaybackState,
    playerAction: (PlayerAction) -> Unit,
    enabled: Boolean,
    progress: PlaybackTime,
    expanded: Boolean,
    modifier: Modifier = Modifier
) {
    // Should survive changes from ConstraintLayout to Column
    val trackedProgress = remember(progress.lengthInMs) {
        // The key is lengthInMs, so the tracked copy goes back to the incoming progress only when
        // the length changes. Otherwise it keeps the last dragged value, which is hidden while
        // seeking is false.
        mutableStateOf(progress)
    }
    // This flag chooses the value that the slider and the texts show. It is true from the first
    // drag change until the drag finishes.
    val seeking = remember { mutableStateOf(false) }
    // Each slider change sets seeking and stores the result of withRelativeProgress for the
    // slider's relative value. The player is not told during the drag.
    val onSeekChange: (Float) -> Unit = remember(trackedProgress) {
        { relativeTime ->
            seeking.value = true
            trackedProgress.value = trackedProgress.value.withRelativeProgress(relativeTime)
        }
    }
    // The seek target is the fraction of the last tracked value, so it is where the drag ended.
    // Clearing seeking makes the next recomposition show the incoming progress again.
    val onSeekFinished: () -> Unit = remember(playerAction, trackedProgress) {
        {
            seeking.value = false
            playerAction.invoke(
                PlayerAction.SeekAction.SeekToRelative(trackedProgress.value.fraction)
            )
        }
    }

    // These colours are built on each recomposition and shared by the slider in both layouts.
    val sliderColors = SliderDefaults.colors(
        thumbColor = OneTheme.colors.primary,
        activeTrackColor = OneTheme.colors.primaryFixed,
        inactiveTrackColor = OneTheme.colors.outlineVariant
    )

    // Both branches call the same slider, texts and controls, so changing one element means
    // changing both branches.
    if (expanded) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier.fillMaxWidth()
        ) {
            // While the user drags, the dragged position is shown instead of the player's progress
            AudioProgressSlider(
                progress = if (seeking.value) trackedProgress.value else progress,
                onSliderValueChange = onSeekChange,
                onSliderValueChangeFinished = onSeekFinished,
                sliderColors = sliderColors
            )
            AudioProgressSliderTexts(
                progress = if (seeking.value) trackedProgress.value else progress,
                modifier = Modifier
                    .padding(vertical = OneTheme.dimensions.verticalSpaceSize)
                    .fillMaxWidth()
            )
            Spacer(Modifier.height(OneTheme.dimensions.verticalSpaceSize))
            // Only this branch passes the caller's modifier on to the controls.
            PlayerControls(
                enabled = enabled,
                playerAction = playerAction,
                playbackState = playbackState,
                modifier = modifier.fillMaxWidth(),
            )
        }
    } else {
        // In this layout the slider runs from the parent start to the controls, the texts sit
        // below it at the same width, and the controls hold the end.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (progressIndicator, playbackTime, controls) = createRefs()
            AudioProgressSlider(
                progress = if (seeking.value) trackedProgress.value else progress,
                onSliderValueChange = onSeekChange,
                onSliderValueChangeFinished = onSeekFinished,
                sliderColors = sliderColors,
                modifier = Modifier
                    .constrainAs(progressIndicator) {
                        start.linkTo(parent.start)
                        end.linkTo(controls.start)
                        centerVerticallyTo(parent)
                        // With fillToConstraints the slider width equals the gap left of the
                        // controls, so wider controls shrink the slider.
                        width = Dimension.fillToConstraints
                    }
            )
            AudioProgressSliderTexts(
                progress = if (seeking.value) trackedProgress.value else progress,
                modifier = Modifier
                    .constrainAs(playbackTime) {
                        // Linking both edges to the slider plus fillToConstraints keeps the texts
                        // exactly as wide as the slider above them.
                        start.linkTo(progressIndicator.start)
                        end.linkTo(progressIndicator.end)
                        top.linkTo(progressIndicator.bottom)
                        width = Dimension.fillToConstraints
                    }
            )
            // The start padding comes after constrainAs, so it adds space between the end of the
            // slider and the buttons.
            PlayerControls(
                enabled = enabled,
                playerAction = playerAction,
                playbackState = playbackState,
                modifier = Modifier
                    .constrainAs(controls) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .padding(start = OneTheme.dimensions.sidePadding),
            )
        }
    }
}

/**
 * Puts the previous and next buttons at the two ends, with a centred row of backward, play/pause
 * and forward between them. Every button reports to the same playerAction.
 */
@Composable
private fun PlayerControls(
    enabled: Boolean,
    playerAction: (PlayerAction) -> Unit,
    playbackState: PlaybackState,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (previous, centerControls, next) = createRefs()
        // This button is always enabled, while the next button follows the enabled parameter.
        OneActionIcon(
            iconRes = 2131231016,
            contentDescription = stringResource(2131886119),
            tint = OneTheme.colors.iconTint,
            modifier = Modifier
                .background(OneTheme.colors.iconBackground, CircleShape)
                .constrainAs(previous) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            enabled = true,
            onClick = {
                playerAction.invoke(Previous)
            }
        )
        // The row is constrained between the end of previous and the start of next. Its horizontal
        // padding keeps it clear of both end buttons.
        Row(
            modifier = Modifier
                .constrainAs(centerControls) {
                    start.linkTo(previous.end)
                    end.linkTo(next.start)
                    centerVerticallyTo(parent)
                }
                .padding(horizontal = OneTheme.dimensions.midControlsSpacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            OneActionIcon(
                iconRes = 2131231060,
                contentDescription = stringResource(2131886150),
                tint = OneTheme.colors.iconTint,
                onClick = {
                    playerAction.invoke(PlayerAction.SeekAction.Backward)
                }
            )
            Spacer(Modifier.width(OneTheme.dimensions.midControlsSpacing))
            // PlayPauseButton gets the state converted by toPlaybackState along with playerAction,
            // so it sends its own play and pause actions.
            PlayPauseButton(
                state = playbackState.toPlaybackState(),
                playerAction = playerAction,
                type = PlayerType.ExpandedPlayer,
                size = OneTheme.dimensions.expandedPlayPauseSize
            )
            Spacer(Modifier.width(OneTheme.dimensions.midControlsSpacing))
            // Like the backward button, this one is not passed enabled and only sends Forward. The
            // size of the step is left to whoever handles the action.
            OneActionIcon(
                iconRes = 2131231066,
                contentDescription = stringResource(2131886151),
                tint = OneTheme.colors.iconTint,
                onClick = {
                    playerAction.invoke(PlayerAction.SeekAction.Forward)
                }
            )
        }
        // This button's enabled value comes from the caller, which unlike the previous button can
        // switch it off.
        OneActionIcon(
            iconRes = 2131231036,
            contentDescription = stringResource(2131886121),
            tint = OneTheme.colors.iconTint,
            modifier = Modifier
                .background(OneTheme.colors.iconBackground, CircleShape)
                .constrainAs(next) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
            enabled = enabled,
            onClick = {
                playerAction.invoke(Next)
            },
        )
    }
}
