/*
 * Shows a refresh button whose visibility follows the boolean from the view model's loadingState,
 * sliding in and out as that value changes. Taps are forwarded to the view model together with the
 * button's label text. The view model comes from Koin unless the caller passes one.
 */
package app.compose.lambdas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.OneTheme
import app.theme.verticalSpacer
import app.ui.compose.oneText
import app.ui.compose.renderIcon
import app.ui.extensions.styledButton
import feed.presentation.ButtonStateViewModel
import org.koin.androidx.compose.koinViewModel

// Offset the button slides in from and out to.
private val buttonSize = IntOffset(0, 100)

/**
 * Public; here it sets only the corner radius of the button shape, not the icon's size.
 */
val iconSize = 20.dp

/**
 * The Surface overload that takes onClick is experimental in Material, so the opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RefreshButton(
    modifier: Modifier = Modifier,
    viewModel: ButtonStateViewModel = koinViewModel()
) {
    // Collection stops while the lifecycle is below STARTED, and the last value is kept.
    val visible by viewModel.loadingState.collectAsStateWithLifecycle()

    // Each slide lasts 100 ms. Entering starts 100 px below the final position, and exiting moves
    // 100 px down.
    AnimatedVisibility(
        visible = visible,
        enter = slideIn(tween(durationMillis = 100, easing = LinearOutSlowInEasing)) { buttonSize },
        exit = slideOut(tween(durationMillis = 100, easing = FastOutLinearInEasing)) { buttonSize }
    ) {
        Column {
            Surface(color = Color.Transparent) {
                // Resolved once during composition, so the displayed text and the value sent on
                // click stay the same.
                val label = stringResource(2131886357)
                // The caller's modifier is applied here, to the clickable surface, not to the
                // animated container.
                Surface(
                    onClick = { viewModel.onButtonClicked(label) },
                    modifier = modifier.styledButton(),
                    shape = RoundedCornerShape(iconSize),
                    color = OneTheme.colors.refreshButtonBackground
                ) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = OneTheme.spacing.medium,
                            vertical = OneTheme.spacing.small
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        oneText(label, OneTheme.colors.refreshButtonContent, OneTheme.typography.buttonLabel)
                        Spacer(Modifier.width(OneTheme.spacing.small))
                        // A null content description leaves the text as the only label for
                        // accessibility.
                        renderIcon(painterResource(2131230978), null)
                    }
                }
            }
            // The spacer is inside the animated column, so the gap appears and disappears with the
            // button.
            Spacer(OneTheme.verticalSpacer(Modifier))
        }
    }
}
