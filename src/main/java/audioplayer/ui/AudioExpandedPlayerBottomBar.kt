/*
 * Shows a row with an outlined button that displays the current playback speed and opens a
 * speed-selection dialog when tapped. Whether the dialog is open is held in local state, so the
 * caller only supplies the current speed and a callback for a new one. When showSpeedMenu is true,
 * an underlined text button labelled with the playback speed string also appears in the row.
 */
package audioplayer.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.OneTheme
import app.theme.SelectorDialogColorTheme
import app.theme.SelectorDialogTextTheme
import app.theme.SessionType
import app.ui.compose.OneSelectorDialog
import app.ui.compose.OneText
import buttons.OneButtonUnderlinedText
import playback.PlaybackSpeed

@Composable
fun AudioExpandedPlayerBottomBar(
	playbackSpeed: PlaybackSpeed,
	setPlaybackSpeed: (PlaybackSpeed) -> Unit,
	showSpeedMenu: Boolean = false,
) {
	// Kept with remember, so the open flag survives recompositions but starts closed each time
	// this composable enters composition; the caller cannot open or close the dialog itself.
	val isSpeedMenuOpen = remember { mutableStateOf(false) }
	// SpaceBetween pushes the speed button to the start and the optional text button to the end;
	// with only the speed button present, it sits at the start.
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		/* Speed Selector */
		OutlinedButton(
			onClick = {
				isSpeedMenuOpen.value = true
			},
			shape = RoundedCornerShape(OneTheme.dimensions.playbackSpeedCornerRadius),
			border = BorderStroke(OneTheme.dimensions.playbackSpeedBorder, OneTheme.colors.value),
			colors = ButtonDefaults.outlinedButtonColors(
				backgroundColor = OneTheme.colors.background,
			),
			contentPadding = PaddingValues(0.dp),
		) {
			// The label always comes from the playbackSpeed argument, so a speed picked in the
			// dialog shows here only after the caller passes the new value back in.
			OneText(
				text = playbackSpeed.label,
				color = OneTheme.colors.value,
				style = OneTheme.typography.value,
			)
		}

		// The onClick passed here is an empty lambda.
		if (showSpeedMenu) {
			OneButtonUnderlinedText(
				text = stringResource(R.string.playback_speed),
				onClick = {},
			)
		}
	}

	// Drawn as a sibling after the Row rather than inside it. Only dismissDialog clears the flag;
	// the selection lambda passes the speed upward without touching it.
	if (isSpeedMenuOpen.value) {
		// The dialog lists PlaybackSpeed.speeds and starts on the current speed, using the
		// AudioPlayer session type for both its colors and its text style.
		OneSelectorDialog(
			title = stringResource(R.string.playback_select_speed),
			dismissDialog = {
				isSpeedMenuOpen.value = false
			},
			updatedSelection = { updatedSpeed: PlaybackSpeed ->
				setPlaybackSpeed(updatedSpeed)
			},
			selectionList = PlaybackSpeed.speeds,
			colorTheme = SelectorDialogColorTheme
				.getColorThemeFromType(
					selectorDialogType = SessionType.AudioPlayer,
				),
			textStyle = SelectorDialogTextTheme
				.getTextThemeFromType(
					selectorDialogType = SessionType.AudioPlayer,
				),
			initialSelection = playbackSpeed,
		)
	}
}
