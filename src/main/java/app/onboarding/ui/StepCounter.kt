/*
 * Shows an onboarding step counter as two centred lines. The first is the current step number in
 * title style. After a spacer, the second is "/ total" in secondary body style. The column aligns
 * its children to the start, but each text overrides this with CenterHorizontally.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.oneText
import app.theme.OneTheme
import onboarding2.StepCounterState

@Composable
fun StepCounterContent(modifier: Modifier = Modifier, stepCounterState: StepCounterState) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // For example, currentStep 2 and totalSteps 5 render "2" above "/ 5".
        oneText(
            text = stepCounterState.currentStep.toString(),
            color = OneTheme.colors.text,
            style = OneTheme.typography.title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
        )
        // Sets the theme spacing as the gap between the two lines.
        Spacer(modifier = Modifier.height(height = OneTheme.dimensions.spacing))
        oneText(
            text = "/ ${stepCounterState.totalSteps}",
            color = OneTheme.colors.textSecondary,
            style = OneTheme.typography.body,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
        )
    }
}
