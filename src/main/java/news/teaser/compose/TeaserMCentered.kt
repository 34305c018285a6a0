/*
 * Lays out a centered medium teaser: a 16:9 image with the bookmark icon overlaid on it in a
 * full-width box, then the teaser's text elements beneath, all centered horizontally. Because the
 * bookmark is drawn over the image here, the text part uses TeaserTextElements rather than the
 * content block used by TeaserL and TeaserM. The image's pixel request uses the same formula as
 * TeaserM. Its layout width, though, is 0.62 of the box.
 */
package news.teaser.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import app.extensions.dpToPixelsInt
import app.teaser2.Teaser
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentPaddingInPerc
import news.teaser.text.BookmarkIcon
import news.teaser.text.applyVisibility
import news.teaser.text.teaserImage
import news.teaser.text.TeaserTextElements

@Composable
fun TeaserMCentered(
    teaser: Teaser,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dpToPixelsInt().toDouble()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box fills the width, so contentAlignment centers the narrower image. BottomEnd puts
        // the icon at the box's bottom-right corner, and the icon is drawn after the image, so it
        // sits on top of it.
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom = OneTheme.dimensions.bottomContentPadding),
            contentAlignment = Alignment.Center,
        ) {
            teaserImage(
                teaser,
                // 16:9 image, two thirds of the screen width minus the content padding
                16f / 9f,
                ((2.0 / 3.0 - OneTheme.dimensions.contentPaddingInPerc) * screenWidth).toInt(),
                modifier = Modifier.fillMaxWidth(0.62f).testTag("teaser-m-centered-image-tag"),
            )

            BookmarkIcon(
                isBookmarked,
                toggleBookmark,
                modifier =
                    Modifier
                        .applyVisibility(teaser.savedArticleInfo != null)
                        .align(Alignment.BottomEnd),
            )
        }

        TeaserTextElements(teaser)
    }
}
