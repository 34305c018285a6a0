/*
 * Lays out a teaser card with a 1dp divider across the top, the teaser text below it and a
 * bookmark icon pinned to the bottom-end corner. It uses ConstraintLayout references that tie each
 * child to the others. The bookmark state and its toggle come from the caller, so the composable
 * keeps no state of its own.
 */
package news.teaser.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.teaser2.Teaser
import app.theme.OneTheme
import app.ui.compose.OneDivider
import news.teaser.text.BookmarkIcon
import news.teaser.text.TeaserTextElements
import news.teaser.text.applyVisibility

@Composable
fun renderTeaserContent(
    teaser: Teaser,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = Modifier.then(modifier),
    ) {
        val (topDivider, content, toolbar) = createRefs()

        OneDivider(
            modifier = Modifier.constrainAs(topDivider) {
                height = Dimension.value(1.dp)
                // With start and end linked to the parent, fillToConstraints stretches the divider
                // across the full width.
                width = Dimension.fillToConstraints
                top.linkTo(parent.top)
                linkTo(start = parent.start, end = parent.end)
            },
            color = OneTheme.colors.divider,
        )

        TeaserTextElements(
            teaser = teaser,
            modifier = Modifier
                .padding(horizontal = OneTheme.dimensions.horizontalPadding)
                .constrainAs(content) {
                    // The text's height fills the space between the divider's bottom and the
                    // icon's top, so the text stays above the icon.
                    height = Dimension.fillToConstraints
                    linkTo(top = topDivider.bottom, bottom = toolbar.top, bias = 0f)
                    // Width is left at its default, so a bias of 0.5 centres the text horizontally
                    // between the divider's start and the parent's end.
                    linkTo(start = topDivider.start, end = parent.end, bias = 0.5f)
                },
        )

        // The bookmark icon is only visible when the teaser has a reference
        BookmarkIcon(
            isBookmarked = isBookmarked,
            onClick = toggleBookmark,
            modifier = Modifier
                .applyVisibility(teaser.reference != null)
                .constrainAs(toolbar) {
                    // Because the text's bottom is linked to this icon's top, the icon's height
                    // decides where the text area ends.
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
        )
    }
}
