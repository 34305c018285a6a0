/*
 * Lays out the push-notification onboarding step and connects it to its view model. The public
 * composable gets a PushViewModel from Koin, applies the theme, and passes the step progress and
 * confirm callback to the private layout. It also tracks the content view once from an effect. The
 * layout is a full-size column padded by the system bars that stacks top spacing, header,
 * notification content, a divider and the footer.
 */
package app.onboarding.pushnotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import onboarding2.StepCounterState
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.oneTheme
import app.ui.compose.OneDivider
import app.ui.extensions.LaunchedEffectWithoutOrientationChange
import Ni.PushNotificationScreen
import org.koin.androidx.compose.koinViewModel
import pushnotifications.PushViewModel
import spacing.topBarSpacer

@Composable
private fun PushScreen(stepState: StepCounterState, onConfirmClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(OneTheme.colors.background)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = OneTheme.topBarSpacer(Modifier))
        PushHeader()
        Spacer(modifier = Modifier.height(OneTheme.dimensions.sectionSpacing))
        // The weight(1f) box takes all the height the other children leave free, so the footer
        // stays at the bottom and the middle content absorbs any size change.
        Box(modifier = Modifier.weight(1f)) {
            PushNotificationScreen()
        }
        OneDivider(
            modifier = Modifier.contentWidthModifier(),
            color = OneTheme.colors.divider,
        )
        PushFooter(stepState, onConfirmClicked)
    }
}

@Composable
fun PushScreen(viewModel: PushViewModel = koinViewModel<PushViewModel>()) {
    oneTheme {
        PushScreen(
            stepState = viewModel.stepProgress,
            onConfirmClicked = viewModel::onConfirmClicked,
        )

        // The content view is tracked from an effect rather than directly in composition, so
        // recomposition does not track it again.
        LaunchedEffectWithoutOrientationChange {
            viewModel.trackContentView()
        }
    }
}
