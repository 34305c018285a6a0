/*
 * Lays out one swipe teaser as a column: the image on top, then the labels, then a row holding the
 * headline and a bookmark icon. The caller owns the bookmark state; this composable only shows
 * isBookmarked and passes toggleBookmark on to the icon.
 */
package vellania

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import images.teaserImageWidth
import screen.currentWindowSize
import news.teaser.text.BookmarkIcon
import news.teaser.text.LabelsFlow as InlineLabels
import news.teaser.text.teaserImage as TeaserImage
import teaserparts.bookmarkPadding
import app.teaser2.Teaser
import teaser2.swipeTeaserHeight
import app.ui.compose.oneText as StyledText
import app.theme.OneTheme
import app.theme.bottomContentPadding as imageBottomPadding

/**
 * Composable for the swipe teaser.
 *
 * @param teaser The teaser data
 * @param isBookmarked Whether the teaser is bookmarked
 * @param toggleBookmark The bookmark handler
 */
@Composable
fun SwipeTeaser(
    teaser: Teaser,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The minimum height keeps short teasers as tall as swipeTeaserHeight.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = OneTheme.spacing.verticalPadding)
            .defaultMinSize(minHeight = OneTheme.spacing.swipeTeaserHeight())
    ) {
        // The image keeps a 4:3 aspect ratio, and its width is computed from the current window
        // size rather than being fixed.
        TeaserImage(
            teaser,
            4f / 3f,
            teaserImageWidth(currentWindowSize()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = OneTheme.spacing.imageBottomPadding)
                .testTag("swipe-teaser-image-tag")
        )

        InlineLabels(
            teaser,
            OneTheme.typography.label,
            OneTheme.spacing.itemSpacing
        )

        Row {
            // Weight 1f makes the headline take all the row width left over by the spacer and
            // icon; it is cut with an ellipsis after two lines, and opinion teasers use their own
            // title style.
            StyledText(
                teaser.headline,
                OneTheme.colors.text,
                if (teaser.isOpinion) OneTheme.typography.opinionTitle else OneTheme.typography.title,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Spacer(Modifier.width(OneTheme.spacing.itemSpacing))

            // Aligned to the bottom so the icon sits level with the headline's last line; its
            // padding changes depending on whether the teaser has a lead image.
            BookmarkIcon(
                isBookmarked,
                toggleBookmark,
                Modifier
                    .bookmarkPadding(teaser.leadImage != null)
                    .align(Alignment.Bottom)
            )
        }
    }
}
