/*
 * Lays out the expanded audio player as one vertically scrolling column with the top bar, episode
 * information, playback controls and speed bar, in that order. Every input arrives as a parameter
 * and every user action leaves through the given callbacks, so the composable keeps no state
 * beyond its scroll position. The single isLandscape flag drives the alignment, every spacer
 * height and the portrait and expanded flags passed down to the panel and the controls.
 */
package audioplayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import playback.PlaybackSpeed
import playback.PlayerAction
import playback.PlayerState
import playback.Progress
import podcast2.EpisodeBase

@Composable
fun AudioExpandedOrientationAwarePlayer(
    audioElement: EpisodeBase,
    state: PlayerState,
    isControlsEnabled: Boolean,
    progress: Progress,
    playerAction: (PlayerAction) -> Unit,
    playbackSpeed: PlaybackSpeed,
    setPlaybackSpeed: (PlaybackSpeed) -> Unit,
    hidePlayer: () -> Unit,
    isLandscape: Boolean,
) {
    // Landscape centres each child; portrait aligns them to the start edge.
    val horizontalAlignment = if (isLandscape) {
        Alignment.CenterHorizontally
    } else {
        Alignment.Start
    }

    // The scroll state is remembered, so the scroll position survives recomposition.
    Column(
        modifier = Modifier
            .padding(horizontal = OneTheme.dimensions.spacingM)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingM))

        AudioExpandedPlayerTopBar(hidePlayer = hidePlayer)

        // The gap below the top bar is Xl in landscape and M in portrait.
        if (isLandscape) {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingXl))
        } else {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingM))
        }

        // A null title or subtitle becomes an empty string, and orEmpty does the same for the
        // image URL, so the panel always receives non-null text.
        val title = audioElement.title ?: ""
        val extraInformation = audioElement.subTitle ?: ""
        val imageUrl = audioElement.imageUrl.orEmpty()
        informationPanel(
            title = title,
            subTitle = extraInformation,
            imageUrl = imageUrl,
            modifier = Modifier.fillMaxWidth(),
            isPortrait = !isLandscape,
        )

        // The gap after the panel is S in landscape and L in portrait, the reverse of the bottom
        // gap.
        if (isLandscape) {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingS))
        } else {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingL))
        }

        // expanded is the inverse of isLandscape, so the controls get their expanded form only in
        // portrait.
        AudioExpandedPlayerInteractionControls(
            playbackState = state,
            playerAction = playerAction,
            enabled = isControlsEnabled,
            progress = progress,
            expanded = !isLandscape,
        )

        if (isLandscape) {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingXl))
        } else {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingL))
        }

        AudioExpandedPlayerBottomBar(
            playbackSpeed = playbackSpeed,
            setPlaybackSpeed = setPlaybackSpeed,
        )

        // The bottom gap is L in landscape and S in portrait.
        if (isLandscape) {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingL))
        } else {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingS))
        }
    }
}
