/*
 * Draws an overlay across the top of the screen: a fixed-height gradient scrim, an action icon in
 * the top-end corner and, when there is more than one page, a page counter. AnimatedVisibility
 * slides and fades the whole layout in and out as visible changes. ConstraintLayout places each
 * child, and the counter's vertical position is tied to the icon's reference.
 */
package app.zoom2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.compose.OneActionIcon
import app.ui.compose.OneCounter
import app.theme.OneTheme

@Composable
fun TopBarOverlay(
    visible: Boolean,
    currentPage: Int,
    totalPages: Int,
    onBackClick: () -> Unit = {}
) {
    // Entering and exiting combine a vertical slide with a fade.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically() + fadeIn(),
        exit = slideOutVertically() + fadeOut()
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (backRef, counterRef, backgroundRef) = createRefs()
            // Converts the design token into a fixed ConstraintLayout dimension for the scrim
            // height.
            val barHeight = Dimension.value(OneTheme.dimensions.topBarHeight)

            // Gradient scrim behind the bar, pinned to the top of the layout
            Box(
                modifier = Modifier
                    .background(brush = OneTheme.colors.topBarBackground)
                    .constrainAs(backgroundRef) {
                        // A bias of 0 keeps the scrim at the top if the layout grows taller than
                        // the bar.
                        linkTo(top = parent.top, bottom = parent.bottom, bias = 0f)
                        linkTo(start = parent.start, end = parent.end)
                        width = Dimension.fillToConstraints
                        height = barHeight
                    }
            )

            // The padding sits inside the icon's constrained bounds, so the counter centres
            // against the padded box.
            OneActionIcon(
                iconRes = 2131231269,
                contentDescription = stringResource(2131886178),
                tint = OneTheme.colors.onOverlay,
                modifier = Modifier
                    .padding(OneTheme.dimensions.defaultPadding)
                    .constrainAs(backRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                onClick = onBackClick
            )

            // With zero or one page, no counter is shown.
            if (totalPages > 1) {
                // currentPage is zero-based, so currentPage 2 with totalPages 5 shows 3 of 5.
                OneCounter(
                    current = currentPage + 1,
                    total = totalPages,
                    currentColor = OneTheme.colors.onOverlay,
                    totalColor = OneTheme.colors.onOverlay,
                    arrangement = Arrangement.Center,
                    modifier = Modifier.constrainAs(counterRef) {
                        // The counter spans the full parent width and centres its content,
                        // regardless of where the icon sits.
                        width = Dimension.fillToConstraints
                        linkTo(start = parent.start, end = parent.end)
                        // Linking top and bottom to the icon centres the counter vertically on it.
                        top.linkTo(backRef.top)
                        bottom.linkTo(backRef.bottom)
                    },
                )
            }
        }
    }
}
