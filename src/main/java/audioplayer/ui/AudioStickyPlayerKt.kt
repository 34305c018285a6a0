/*
 * Draws a compact player bar for the current audio session that slides in and out of view. The
 * public composable reads a visibility flag and the session from the view model. When a session
 * exists, it collects the session's playback state and progress and wraps the bar in an enter/exit
 * animation. The private overload is stateless: it only draws from the values passed in and
 * reports clicks and its own measured height through callbacks, which the public one wires to the
 * session and the view model.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package audioplayer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.audioplayer.extensions.collectAsStateWithSmoothBuffering
import app.audioplayer.extensions.stickyPlayPauseSize
import app.podcast.viewmodel.SettingsViewModel as AudioPlayerViewModel
import app.extensions.pxToDp
import app.theme.OneTheme
import app.theme.unboundedWidth
import app.ui.compose.OneActionIcon
import app.ui.compose.OneText
import org.koin.androidx.compose.koinViewModel
import playback.PlayerAction
import playback.PlayerState
import playback.PlayerType
import playback.Progress
import playerui.PlayPauseButton
import podcast2.EpisodeBase
import podcast2.toPlaybackState

@Composable
public fun AudioStickyPlayer(
  modifier: Modifier = Modifier,
  viewModel: AudioPlayerViewModel = koinViewModel(),
) {
  // isActive only drives the animation below, while the settings flow supplies the session itself.
  val isPlayerVisible by viewModel.isActive.collectAsStateWithLifecycle()
  val audioSession by viewModel.settings.collectAsStateWithLifecycle()
  // Copying the delegated property into a local val lets Kotlin smart-cast it to non-null, which a
  // delegated property cannot be.
  val session = audioSession
  // With no session nothing is composed at all, not even the hidden animation container.
  if (session != null) {
    val playerState by session.state.collectAsStateWithSmoothBuffering()
    val playerInfo by session.observeProgress().collectAsStateWithLifecycle()
    // The bar enters from one full height below its resting place, for example 80 px lower for an
    // 80 px bar, and slides up over 500 ms at a linear rate while fading in. The exit uses the
    // default animation spec.
    AnimatedVisibility(
      visible = isPlayerVisible,
      modifier = modifier,
      enter = fadeIn() + slideInVertically(
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        initialOffsetY = { fullHeight -> fullHeight }
      ),
      exit = fadeOut() + slideOutVertically(targetOffsetY = { fullHeight -> fullHeight })
    ) {
      // Both callbacks set the session's player type to StickyPlayer before dispatching. On close,
      // Stop is dispatched before the view model is reset.
      AudioStickyPlayer(
        currentEpisode = session.currentEpisode,
        playerState = playerState,
        playerInfo = playerInfo,
        onAction = { playerAction ->
          session.setPlayerType(PlayerType.StickyPlayer)
          session.dispatch(playerAction)
        },
        onClose = {
          session.setPlayerType(PlayerType.StickyPlayer)
          session.dispatch(PlayerAction.PlaybackStateAction.Stop)
          viewModel.reset()
        },
        onExpand = viewModel::setShouldShow,
        onHeightChanged = viewModel::setHeightInDp
      )
    }
  }
}

/**
 * Holds no playback state of its own. Everything shown comes from the parameters, so it can be
 * driven by any caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AudioStickyPlayer(
  modifier: Modifier = Modifier,
  currentEpisode: EpisodeBase,
  playerState: PlayerState,
  playerInfo: Progress,
  onAction: (action: PlayerAction) -> Unit,
  onClose: () -> Unit,
  onExpand: (expanded: Boolean) -> Unit,
  onHeightChanged: (height: Float) -> Unit = {},
) {
  // Last measured height of the outer Column, converted to dp. It starts at 0, so the effect at
  // the end reports 0 once before the first layout.
  var height by remember { mutableFloatStateOf(0f) }

  // Every clickable child inside uses the audio player's ripple configuration instead of the
  // inherited one.
  CompositionLocalProvider(LocalRippleConfiguration provides audioPlayerRippleConfiguration()) {
    // The measuring callback sits on this outer Column, so the caller's modifier, which goes to
    // the Surface, does not change what is measured.
    Column(
      modifier =
      Modifier
        .padding(vertical = OneTheme.dimensions.mediumPadding)
        .onGloballyPositioned { coordinates: LayoutCoordinates ->
          height = coordinates.size.height.toFloat().pxToDp
        }
    ) {
      // Clicks that no child consumes expand the player, which is the only place onExpand is
      // called, always with true.
      Surface(
        onClick = { onExpand(true) },
        modifier = modifier.padding(horizontal = OneTheme.dimensions.mediumPadding),
        shape = RoundedCornerShape(CornerSize(OneTheme.dimensions.stickyPlayerCornerRadius)),
        color = OneTheme.colors.surfaceElevated,
        elevation = OneTheme.dimensions.stickyPlayerElevation
      ) {
        Column {
          Row(
            modifier = Modifier.padding(vertical = OneTheme.dimensions.smallPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
          ) {
            Spacer(Modifier.width(OneTheme.dimensions.tinyPadding))
            PlayPauseButton(
              state = playerState.toPlaybackState(),
              playerAction = onAction,
              type = PlayerType.StickyPlayer,
              size = OneTheme.dimensions.stickyPlayPauseSize(),
            )
            Spacer(Modifier.width(OneTheme.dimensions.tinyPadding))
            AudioImage(
              model = currentEpisode.imageUrl,
              size = OneTheme.dimensions.stickyPlayerImageSize,
              radius = OneTheme.dimensions.stickyPlayerCornerRadius
            )
            Spacer(Modifier.width(OneTheme.dimensions.mediumPadding))
            // Weight 1 gives the text column all the width left between the image and the close
            // icon.
            Column(
              modifier = Modifier.weight(1f),
              verticalArrangement = Arrangement.Center
            ) {
              // The title and its spacer appear only when the title has non-blank text. The
              // subtitle line is always drawn and shows an empty string when it is null.
              if (currentEpisode.title.isNullOrBlank().not()) {
                OneText(
                  text = currentEpisode.title.orEmpty(),
                  color = OneTheme.colors.onSurface,
                  style = OneTheme.typography.body,
                  modifier = Modifier.unboundedWidth(),
                  maxLines = 1
                )
                Spacer(Modifier.height(OneTheme.dimensions.smallPadding))
              }
              OneText(
                text = currentEpisode.subTitle.orEmpty(),
                color = OneTheme.colors.onSurfaceVariant,
                style = OneTheme.typography.caption,
                modifier = Modifier.unboundedWidth(),
                maxLines = 1
              )
            }
            OneActionIcon(
              iconRes = R.drawable.close,
              contentDescription = stringResource(R.string.close_player),
              tint = OneTheme.colors.iconPrimary,
              onClick = onClose
            )
          }
          // The bar fills to the fraction taken from the session's progress flow.
          LinearProgressIndicator(
            progress = playerInfo.fraction,
            modifier = Modifier.fillMaxWidth(),
            color = OneTheme.colors.progressIndicator,
            backgroundColor = OneTheme.colors.progressTrack
          )
        }
      }
    }
  }

  // Restarts whenever the measured height changes, so the view model receives each new height,
  // starting with the initial 0.
  LaunchedEffect(height) { onHeightChanged(height) }
}
