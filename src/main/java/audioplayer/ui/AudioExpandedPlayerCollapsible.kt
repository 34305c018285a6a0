/*
 * Shows the expanded audio player over a dimmed backdrop that the user can swipe down to close it.
 * Visibility, the playback controller and a flag passed on to the player all come from the
 * settings view model's flows. A swipeable state anchored at 0 and at the screen height moves the
 * whole overlay. Opening animates the state to EXPANDED, and a resting COLLAPSED state hides the
 * player again through the view model.
 */
package audioplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.podcast.viewmodel.SettingsViewModel
import app.extensions.dpToPixelsInt
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel
import podcast2.PlaybackController
import audioplayer.ui.PlayerExpandedState as PlayerAnchor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AudioExpandedPlayerCollapsible(
	settingsViewModel: SettingsViewModel = koinViewModel(),
) {
	val isPlayerExpanded by settingsViewModel.shouldShow.collectAsStateWithLifecycle()
	val playbackController by settingsViewModel.settings.collectAsStateWithLifecycle()
	val showSpeedMenu by settingsViewModel.hasNext.collectAsStateWithLifecycle()
	val swipeableState = rememberSwipeableState(PlayerAnchor.EXPANDED)
	// Stays true until the opening animation has finished, so a state still left at COLLAPSED from
	// an earlier close cannot count as a swipe-down.
	val isOverlayShown = remember { mutableStateOf(true) }
	// The player was swiped down completely after it had finished opening
	val shouldCollapse = swipeableState.isFullyCollapsed() && isPlayerExpanded && !isOverlayShown.value
	// Resetting the flag to true means the next opening is again guarded until its animation
	// completes.
	val collapse = {
		settingsViewModel.setShouldShow(false)
		isOverlayShown.value = true
	}
	if (isPlayerExpanded) {
		playbackController?.let { controller ->
			OverlayWithPlayer(
				swipeableState = swipeableState,
				expandPlayer = settingsViewModel::setShouldShow,
				onSpeedChanged = settingsViewModel::setSpeed,
				playbackController = controller,
				showSpeedMenu = showSpeedMenu,
			)
			// Runs when the player enters composition. The swipeable state lives outside this
			// branch, so after a swipe-down it is still COLLAPSED: on reopening, the animation
			// slides the overlay up from the screen height. The flag is cleared only if animateTo
			// finishes without being cancelled.
			LaunchedEffect(LocalLifecycleOwner.current) {
				swipeableState.animateTo(PlayerAnchor.EXPANDED)
				isOverlayShown.value = false
			}
			if (shouldCollapse) {
				collapse()
			}
		}
		// Having no controller while the player should be expanded also closes it, because nothing
		// can be shown.
		if (playbackController == null) {
			collapse()
		}
	}
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OverlayWithPlayer(
	swipeableState: SwipeableState<PlayerAnchor>,
	expandPlayer: (Boolean) -> Unit,
	onSpeedChanged: (String) -> Unit,
	playbackController: PlaybackController,
	showSpeedMenu: Boolean,
) {
	/* y offset of the collapsed player */
	val configuration = LocalConfiguration.current
	// Converted from dp to pixels because the swipe anchors and offset are pixel values. It is
	// recomputed only when the configuration changes.
	val screenHeight = remember(configuration) {
		configuration.screenHeightDp.dpToPixelsInt().toFloat()
	}
	// Dimmed overlay that can be swiped down to collapse the player
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(Color.Black.copy(alpha = 0.6f))
			.swipeable(
				state = swipeableState,
				anchors = mapOf(
					0f to PlayerAnchor.EXPANDED,
					screenHeight to PlayerAnchor.COLLAPSED,
				),
				orientation = Orientation.Vertical,
			)
			.nestedScroll(CollapsibleNestedScrollConnection(swipeableState))
			.offset {
				// The offset is read inside this lambda, during layout. An offset of 0 keeps the
				// overlay on screen, screenHeight places it fully below, and halfway through a
				// drag it is about screenHeight / 2.
				IntOffset(
					x = 0,
					y = swipeableState.offset.value.roundToInt(),
				)
			},
	) {
		// The showSpeedMenu value is passed on as isPlaying, and hiding the player sets the view
		// model's flag to false.
		audioExpandedPlayer(
			hidePlayer = {
				expandPlayer(false)
			},
			playable = playbackController,
			isPlaying = showSpeedMenu,
			trackSpeedChange = onSpeedChanged,
		)
	}
}

@OptIn(ExperimentalMaterialApi::class)
private fun SwipeableState<PlayerAnchor>.isFullyCollapsed(): Boolean {
	// Both values must be COLLAPSED. During a drag past the threshold, targetValue can already be
	// COLLAPSED while currentValue is still EXPANDED, which returns false.
	return currentValue == PlayerAnchor.COLLAPSED && targetValue == PlayerAnchor.COLLAPSED
}
