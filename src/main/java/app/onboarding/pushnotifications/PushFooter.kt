/*
 * Draws the footer of the push-permission onboarding step: a step counter and a confirm button,
 * stacked in a column in portrait and placed side by side in landscape. PushFooter reads the
 * orientation from the current configuration, so the layout switches on recomposition after
 * rotation. Both layouts receive the same state and click callback, so they differ only in
 * arrangement and spacing.
 */
package app.onboarding.pushnotifications

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import onboarding2.StepCounterState
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.onboarding.ui.StepCounterContent
import buttons.OneButtonSecondary

@Composable
fun PushFooter(
    stepCounterState: StepCounterState,
    onConfirmClicked: () -> Unit
) {

    // Any orientation other than portrait, including an undefined one, falls through to the
    // landscape layout.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        renderPortrait(stepCounterState, onConfirmClicked)
    } else {
        renderLandscape(stepCounterState, onConfirmClicked)
    }
}

@Composable
private fun renderPortrait(
    stepCounterState: StepCounterState,
    onConfirmClicked: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Medium spacers above, between and below pad the portrait column evenly; the landscape
        // row uses outer padding instead.
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingMedium))
        StepCounterContent(
            stepCounterState = stepCounterState
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingMedium))
        OneButtonSecondary(
            text = stringResource(R.string.onboarding_push_permission_confirm),
            onClick = onConfirmClicked
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingMedium))
    }
}

@Composable
private fun renderLandscape(
    stepCounterState: StepCounterState,
    onConfirmClicked: () -> Unit
) {
    Row(
        modifier = Modifier.padding(OneTheme.dimensions.spacingSmall).contentWidthModifier(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StepCounterContent(
            modifier = Modifier.weight(1.0f),
            stepCounterState = stepCounterState
        )
        OneButtonSecondary(
            text = stringResource(R.string.onboarding_push_permission_confirm),
            onClick = onConfirmClicked
        )
    }
}
