/*
 * Lays out a small teaser as a row: the text on the left takes the remaining width, followed by an
 * optional 4:3 thumbnail and a bookmark icon on the right. Which trailing elements appear depends
 * on whether the teaser has a lead image and saved-article info.
 */
package news.teaser.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.extensions.dpToPixelsInt
import app.teaser2.Teaser
import teaser2.teaserSmallImageWidth
import app.theme.OneTheme
import news.teaser.text.BookmarkIcon
import news.teaser.text.applyVisibility
import news.teaser.text.teaserImage
import news.teaser.text.TeaserTextElements

@Composable
fun TeaserS(
    modifier: Modifier,
    teaser: Teaser,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets the text take whatever width remains after the spacer, the image and the
        // icon are measured.
        TeaserTextElements(teaser, Modifier.weight(1f))

        Spacer(modifier = Modifier.width(OneTheme.dimensions.contentPadding))

        // There are three cases. With an image, the icon follows it. Without an image but with
        // savedArticleInfo, the icon stands alone. With neither, only the spacer follows the text.
        if (teaser.leadImage != null) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // The Dp value is truncated to whole dp before conversion, so 90.5 dp is requested
                // as 90.
                teaserImage(
                    teaser,
                    // 4:3 image
                    4f / 3f,
                    OneTheme.dimensions.teaserSmallImageWidth().value.toInt().dpToPixelsInt(),
                    modifier = Modifier.width(OneTheme.dimensions.teaserSmallImageWidth()).testTag("teaser-s-image-tag"),
                )

                Spacer(modifier = Modifier.width(OneTheme.dimensions.contentPadding))

                BookmarkIcon(
                    isBookmarked,
                    toggleBookmark,
                    modifier = Modifier.applyVisibility(teaser.savedArticleInfo != null).align(Alignment.CenterVertically),
                )
            }
        } else if (teaser.savedArticleInfo != null) {
            BookmarkIcon(
                isBookmarked,
                toggleBookmark,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}
