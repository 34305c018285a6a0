/*
 * Builds the footer of a marketing campaign screen as a centred column: a top gap, the step
 * counter, a second gap, then the action buttons. The caller's isRead flag picks the primary
 * button's label and callback, and decides whether a skip link is shown.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.onboarding.ui.StepCounterContent
import buttons.OneButtonPrimary
import buttons.OneButtonUnderlinedTextSmall
import onboarding2.StepCounterState

/**
 * Footer for marketing campaign screens that shows the steps and action buttons to proceed through the app
 */
@Composable
fun MarketingCampaignFooter(
    modifier: Modifier = Modifier,
    stepCounterState: StepCounterState,
    isRead: Boolean,
    onReadClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    triggerSubscription: () -> Unit,
    isCompact: Boolean,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only this first gap depends on isCompact. Compact layouts use sectionSpacing here; the
        // others use verticalSpacing.
        if (isCompact) {
            Spacer(
                modifier = Modifier.height(OneTheme.dimensions.sectionSpacing),
            )
        } else {
            Spacer(
                modifier = Modifier.height(OneTheme.dimensions.verticalSpacing),
            )
        }

        StepCounterContent(stepCounterState = stepCounterState)

        Spacer(
            modifier = Modifier.height(OneTheme.dimensions.verticalSpacing),
        )

        // The buttons are emitted straight into this Column, so they stack vertically and are
        // centred under the counter.
        MarketingCampaignActionButtons(isRead, onReadClicked, onSkipClicked, triggerSubscription)
    }
}

@Composable
private fun MarketingCampaignActionButtons(
    isRead: Boolean,
    onReadClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    ReadOrSubscribeButton(isRead, onReadClicked, onSubscribeClicked)
    // The skip link appears only while isRead is false. Once it is true, the primary button is the
    // only one left.
    if (!isRead) {
        OneButtonUnderlinedTextSmall(
            text = stringResource(R.string.Global_Skip),
            onClick = onSkipClicked,
        )
    }
}

/**
 * The third parameter is named onSkipClicked, but it receives onSubscribeClicked. When isRead is
 * false, tapping the button therefore runs the footer's triggerSubscription, not its
 * onSkipClicked.
 */
@Composable
private fun ReadOrSubscribeButton(
    isRead: Boolean,
    onReadClicked: () -> Unit,
    onSkipClicked: () -> Unit,
) {
    OneButtonPrimary(
        text = if (isRead) stringResource(R.string.Global_WreadThis) else stringResource(R.string.Global_TwantMoreNews),
        onClick = {
            if (isRead) {
                onReadClicked()
            } else {
                onSkipClicked()
            }
        },
    )
}
