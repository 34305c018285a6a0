/*
 * Shows a full-screen error state with a looping animation, a title, an optional message, and
 * either a reload button or a spinner. The public entry reads the device orientation and picks a
 * layout: in portrait the animation sits above the text, and in landscape it sits beside it, with
 * each half taking equal space through weight 1f. Both layouts share the Image and TextAndButton
 * helpers, and the caller's isLoading flag decides whether the reload action can be tapped.
 */
package app.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.content3.ErrorModel
import app.theme.OneTheme
import app.theme.contentWidthModifier
import buttons.oneButtonUnderlinedTextBody
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun FullScreenError(
    error: ErrorModel,
    isLoading: Boolean,
    onReload: () -> Unit,
    modifier: Modifier = Modifier,
    isPortrait: Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT,
) {
    // Insets padding is applied before the background, so the background fills only the area
    // inside the status and navigation bars; both branches build the same modifier chain.
    if (isPortrait) FullScreenErrorPort(error, isLoading, onReload, modifier.windowInsetsPadding(WindowInsets.systemBars).background(OneTheme.colors.background))
    else FullScreenErrorLand(error, isLoading, onReload, modifier.windowInsetsPadding(WindowInsets.systemBars).background(OneTheme.colors.background))
}

@Composable
private fun FullScreenErrorLand(
    error: ErrorModel,
    isLoading: Boolean,
    onReload: () -> Unit,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // With both children weighted 1f, the row splits its width evenly, so 800 dp gives 400 dp to
    // the animation and 400 dp to the centered text.
    Image(Modifier.weight(1f))

    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center,
    ) { TextAndButton(error, isLoading, onReload, Modifier.contentWidthModifier()) }
}

@Composable
private fun FullScreenErrorPort(
    error: ErrorModel,
    isLoading: Boolean,
    onReload: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Here the weights split the height instead, so the animation takes the upper half and the
    // text starts at the top of the lower half.
    Image(Modifier.weight(1f))
    TextAndButton(error, isLoading, onReload, Modifier.weight(1f))
}

// Endlessly looping error animation
@Composable
private fun Image(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The composition loads asynchronously from the raw resource and stays null until it is
        // ready, so nothing is drawn at first.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.error_animation))
        // The animation is sized to 70% of the box width.
        LottieAnimation(
            composition = composition,
            modifier = modifier.fillMaxWidth(0.7f),
            iterations = LottieConstants.IterateForever,
        )
    }
}

@Composable
private fun TextAndButton(
    error: ErrorModel,
    isLoading: Boolean,
    onReload: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier.contentWidthModifier(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text(
        text = stringResource(error.titleResId),
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.title,
        textAlign = TextAlign.Center,
    )
    // The secondary text and the spacer before it appear only when the error carries a message
    // resource.
    error.textResId?.let {
        Spacer(Modifier.height(OneTheme.dimensions.spacing))
        Text(
            text = stringResource(it),
            color = OneTheme.colors.textSecondary,
            style = OneTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }

    Spacer(Modifier.height(OneTheme.dimensions.spacing))
    // While loading, the spinner takes the button's place, so onReload cannot be fired again until
    // isLoading turns false.
    if (isLoading) {
        CircularProgressIndicator(
            color = OneTheme.colors.primary,
        )
    } else {
        oneButtonUnderlinedTextBody(
            text = stringResource(R.string.error_button_text),
            icon = painterResource(R.drawable.ic_reload),
            onClick = onReload,
        )
    }
}
