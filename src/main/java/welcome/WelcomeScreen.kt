/*
 * Renders the welcome screen and connects its buttons to a view model. welcomeScreenWithViewModel
 * gets the view model from Koin, wraps the UI in oneTheme, and passes method references plus the
 * isDebugBuild flag to welcomeScreen. welcomeScreen picks a portrait or landscape layout from the
 * current configuration. Both layouts show WelcomeHeader and WelcomeFooter, and add the
 * skip-onboarding icon only when isDebugBuild is true. No state is held here; every click is
 * forwarded as a callback.
 */
package welcome

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import app.R
import welcome2.WelcomeViewModel
import app.theme.OneTheme
import app.theme.oneTheme
import app.ui.compose.OneActionIcon
import org.koin.androidx.compose.koinViewModel

/**
 * Test tag put on the skip icon so UI tests can find it.
 */
private const val skipButtonTag = "debugBuildSkipButton"

/**
 * Called only when isDebugBuild is true. The caller's modifier supplies the padding and alignment,
 * and the test tag is added to it.
 */
@Composable
private fun skipOnboardingButton(modifier: Modifier, onSkipOnboarding: () -> Unit) {
    OneActionIcon(
        iconRes = R.drawable.ic_skip_onboarding,
        contentDescription = stringResource(R.string.skip_onboarding_desc),
        modifier = modifier.testTag(skipButtonTag),
        onClick = { onSkipOnboarding() },
    )
}

@Composable
private fun welcomeScreen(onSignIn: () -> Unit, onSignUp: () -> Unit, onSkipLogin: () -> Unit, isDebugBuild: Boolean, onSkipOnboarding: () -> Unit) {
    val config = LocalConfiguration.current
    // Any orientation other than portrait, including an undefined one, falls through to the
    // landscape layout.
    if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        welcomePortrait(onSignIn, onSignUp, onSkipLogin, isDebugBuild, onSkipOnboarding)
    } else {
        welcomeLandscape(onSignIn, onSignUp, onSkipLogin, isDebugBuild, onSkipOnboarding)
    }
}

/**
 * The view model defaults to one resolved by Koin, so callers normally pass nothing, while a
 * preview or test can pass its own instance.
 */
@Composable
fun welcomeScreenWithViewModel(
    viewModel: WelcomeViewModel = koinViewModel(),
) {
    // Wrapping in oneTheme makes OneTheme.colors and OneTheme.dimensions available to both layouts
    // below.
    oneTheme {
        welcomeScreen(
            onSignIn = viewModel::openLogin,
            onSignUp = viewModel::openSignUp,
            onSkipLogin = viewModel::onSkipLoginClicked,
            isDebugBuild = viewModel.isDebugBuild,
            onSkipOnboarding = viewModel::skipOnboardingFlow,
        )
    }
}

@Composable
private fun welcomePortrait(onSignIn: () -> Unit, onSignUp: () -> Unit, onSkipLogin: () -> Unit, isDebugBuild: Boolean, onSkipOnboarding: () -> Unit,) {
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .background(OneTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // As the first child of the column, aligned to End, the icon sits at the top-right above
        // the header.
        if (isDebugBuild) {
            skipOnboardingButton(
                modifier = Modifier
                    .padding(OneTheme.dimensions.contentPadding)
                    .align(Alignment.End),
                onSkipOnboarding = { onSkipOnboarding() },
            )
        }
        WelcomeHeader()
        // Fixed vertical gap between header and footer, taken from the theme dimensions.
        Spacer(Modifier.height(OneTheme.dimensions.verticalSpacing))
        WelcomeFooter(
            onSignInClicked = onSignIn,
            onSignUpClicked = onSignUp,
            onSkipClicked = onSkipLogin,
        )
    }
}

@Composable
private fun welcomeLandscape(onSignIn: () -> Unit, onSignUp: () -> Unit, onSkipLogin: () -> Unit, isDebugBuild: Boolean, onSkipOnboarding: () -> Unit,) {
    // Header and footer each take weight 1f, so they split the width left after the spacer and, in
    // debug builds, the skip icon.
    Row(
        modifier = Modifier
            .background(OneTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WelcomeHeader(Modifier.weight(1f))
        Spacer(Modifier.width(OneTheme.dimensions.horizontalSpacing))
        WelcomeFooter(
            modifier = Modifier.weight(1f),
            onSignInClicked = onSignIn,
            onSignUpClicked = onSignUp,
            onSkipClicked = onSkipLogin,
        )
        // In landscape the icon is the last child of the row, so it sits at the far end, pinned to
        // the top instead of centered.
        if (isDebugBuild) {
            skipOnboardingButton(
                modifier = Modifier
                    .padding(OneTheme.dimensions.contentPadding)
                    .align(Alignment.Top),
                onSkipOnboarding = { onSkipOnboarding() },
            )
        }
    }
}
