package news.teaser.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.content3.Label
import app.extensions.closestWidthVariant
import app.teaser2.Teaser
import app.teaser2.TeaserSize
import app.teaser2.TeaserType
import app.theme.OneTheme
import app.ui.compose.OneImage
import app.ui.compose.oneText

/**
 * The teaser's lead image in the given aspect ratio, loaded in the source closest to [widthInPx];
 * a teaser without a lead image shows none.
 */
@Composable
fun teaserImage(
    teaser: Teaser,
    aspectRatio: Float,
    widthInPx: Int,
    modifier: Modifier = Modifier,
) {
    val image = teaser.leadImage ?: return
    OneImage(
        url = image.closestWidthVariant(widthInPx).href,
        contentDescription = null,
        modifier = modifier.aspectRatio(aspectRatio),
        contentScale = ContentScale.Crop,
    )
}

/**
 * The text elements of the teaser's size beside its bookmark icon, which shows only for a teaser
 * that can be bookmarked. [teaserStyle] is the style of the list the teaser stands in.
 */
@Composable
fun teaserContent(
    teaser: Teaser,
    teaserStyle: TeaserType = TeaserType.Default,
    isBookmarked: Boolean,
    toggleBookmark: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
        TeaserTextElements(teaser, Modifier.weight(1f))
        BookmarkIcon(
            isBookmarked,
            toggleBookmark,
            modifier = Modifier.applyVisibility(teaser.savedArticleInfo != null),
        )
    }
}

/**
 * One label of a teaser's label row: the kicker as text, an icon label as its drawable.
 */
@Composable
fun teaserLabel(label: Label, size: TeaserSize, textStyle: TextStyle) {
    when (label) {
        is Label.Kicker -> oneText(label.text, color = OneTheme.colors.textHeadline, style = textStyle)
        is Label.LabelRes -> Image(painterResource(label.drawableRes), contentDescription = null)
        is Label.AnimatedLabelRes -> Image(painterResource(label.drawableRes), contentDescription = null)
    }
}
