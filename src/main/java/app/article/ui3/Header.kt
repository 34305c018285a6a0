/*
 * Draws a recommendation section header as a centred column: a divider with the divider background
 * colour above the item's title.
 */
package app.article.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.article.content.ArticleItem
import app.ui.compose.OneDivider
import app.ui.compose.oneText
import app.theme.OneTheme

@Composable
fun header(item: ArticleItem.RecommendationItem.HeaderItem, modifier: Modifier) {
    // The caller's modifier is applied to both the divider and the title, so both share its width.
    // The title adds full width, vertical content spacing and centred text on top of it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OneDivider(
            modifier
                .background(OneTheme.colors.dividerBackground),
        )
        oneText(
            text = item.title,
            color = OneTheme.colors.headerText,
            style = OneTheme.typography.headerTitle,
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = OneTheme.dimensions.contentSpacing),
            textAlign = TextAlign.Center,
        )
    }
}
