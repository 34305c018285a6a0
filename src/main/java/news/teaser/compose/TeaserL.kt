/*
 * Lays out a large teaser as a column: a 16:9 lead image on top, then the teaser's content block,
 * which receives the style, the bookmark state and the toggle callback. The pixel width requested
 * for the image comes from the screen width scaled by the theme's content width fraction. Its
 * layout width, by contrast, fills the column.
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
import app.teaser2.TeaserType
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentWidth
import news.teaser.text.teaserContent
import news.teaser.text.teaserImage

@Composable
fun TeaserL(
    teaser: Teaser,
    teaserStyle: TeaserType,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Screen width in dp, run through dpToPixelsInt before it is scaled for the image request.
    val screenWidth = configuration.screenWidthDp.dpToPixelsInt()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a screen width of 1080 and a content width of 0.9, the request is 972, and toInt
        // truncates any fraction.
        teaserImage(
            teaser,
            // 16:9 image
            16f / 9f,
            (screenWidth * OneTheme.dimensions.contentWidth).toInt(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = OneTheme.dimensions.bottomContentPadding)
                    .testTag("teaser-l-image-tag"),
        )
        teaserContent(teaser, teaserStyle, isBookmarked, toggleBookmark)
    }
}
