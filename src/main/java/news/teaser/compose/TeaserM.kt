/*
 * Lays out a medium teaser: a 16:9 lead image set to about two thirds of the width, then the
 * content block with the bookmark state and toggle callback. Unlike TeaserL, it passes no explicit
 * teaser style. The image's pixel width request subtracts the theme's content padding fraction
 * from two thirds before scaling by the screen width.
 */
package news.teaser.compose

import androidx.compose.foundation.layout.Arrangement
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
import news.teaser.text.teaserContent
import news.teaser.text.teaserImage

@Composable
fun TeaserM(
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
        horizontalAlignment = Alignment.Start,
    ) {
        // With a screen width of 1080 and a padding fraction of 0.05, the request is (0.667 -
        // 0.05) * 1080, which truncates to 666. The layout width separately takes 0.67 of the
        // column.
        teaserImage(
            teaser,
            // 16:9 image, two thirds of the screen width minus the content padding
            16f / 9f,
            ((2.0 / 3.0 - OneTheme.dimensions.contentPaddingInPerc) * screenWidth).toInt(),
            modifier =
                Modifier
                    .fillMaxWidth(0.67f)
                    .padding(bottom = OneTheme.dimensions.bottomContentPadding)
                    .testTag("teaser-m-image-tag"),
        )
        teaserContent(teaser, isBookmarked = isBookmarked, toggleBookmark = toggleBookmark)
    }
}
