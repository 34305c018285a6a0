/*
 * Draws the lower part of a welcome screen as a centred column. It shows a prompt for returning
 * users with a primary sign-in button, then a prompt for new users with a secondary sign-up
 * button, and last a small underlined skip action. Each button only forwards its click to the
 * matching callback the caller passes in, and the composable keeps no state of its own.
 */
package welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import buttons.OneButtonPrimary
import buttons.OneButtonSecondary
import buttons.OneButtonUnderlinedTextSmall

@Composable
fun WelcomeFooter(
    modifier: Modifier = Modifier,
    onSignInClicked: () -> Unit,
    onSignUpClicked: () -> Unit,
    onSkipClicked: () -> Unit
) {

    // Built once and shared by both prompt texts so they get the same width limit; the buttons are
    // given no modifier here.
    val contentWidthModifier = Modifier.contentWidthModifier()

    // The caller's modifier goes only on this outer column, so padding or size set by the caller
    // frames the whole footer.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        oneText(
            text = stringResource(R.string.welcome_already_a_user),
            color = OneTheme.colors.textDefault,
            style = OneTheme.typography.bodyRegular,
            modifier = contentWidthModifier,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(OneTheme.dimensions.spacing))

        OneButtonPrimary(
            text = stringResource(R.string.welcome_button_sign_in),
            onClick = onSignInClicked
        )

        // Uses sectionSpacing instead of spacing to separate the sign-in group from the sign-up
        // group, while spacing is used inside each group.
        Spacer(Modifier.height(OneTheme.dimensions.sectionSpacing))

        oneText(
            text = stringResource(R.string.welcome_new_user),
            color = OneTheme.colors.textDefault,
            style = OneTheme.typography.bodyRegular,
            modifier = contentWidthModifier,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(OneTheme.dimensions.spacing))

        OneButtonSecondary(
            text = stringResource(R.string.welcome_button_sign_up),
            onClick = onSignUpClicked
        )

        Spacer(Modifier.height(OneTheme.dimensions.spacing))

        OneButtonUnderlinedTextSmall(
            text = stringResource(R.string.welcome_button_skip),
            onClick = onSkipClicked
        )
    }
}
