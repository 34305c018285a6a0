/*
 * Builds a "show more" text button with a fixed label and a downward arrow icon, styled from
 * OneTheme through the shared styledOneButtonText builder.
 */
package buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme

/**
 * Callers set only the modifier and the click handler; the label and icon cannot be changed.
 */
@Composable
fun ShowMoreButton(
    modifier: Modifier = Modifier,
    onclick: () -> Unit
) {
    // Resources are resolved during composition, so the label follows the current locale.
    val title = stringResource(app.resources.R.string.all_more)
    val iconShowMore = painterResource(app.resources.R.drawable.ic_arrow_bottom)
    // The bottom padding is added after the caller's modifier, so it is always present on top of
    // whatever the caller supplies.
    styledOneButtonText(
        modifier = modifier.padding(
            bottom = OneTheme.dimensions.buttonSpacing,
        ),
        title = title,
        textStyle = OneTheme.typography.showMoreButton,
        colors = ButtonDefaults.textButtonColors(
            contentColor = OneTheme.colors.showMoreButtonText,
            disabledContentColor = OneTheme.colors.buttonTextDisabled
        ),
        icon = iconShowMore,
        onClick = onclick
    )
}
