/*
 * Draws an author teaser's title as a start-aligned headline in the theme's onSurface color.
 */
package author.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.padding
import app.theme.OneTheme
import app.ui.compose.oneText

@Composable
fun AuthorTeaserHeader(
    title: String,
    modifier: Modifier,
) {
    oneText(
        text = title,
        modifier = Modifier
            .padding(vertical = OneTheme.spacing.headerPadding)
            .then(modifier),
        color = OneTheme.colors.onSurface,
        style = OneTheme.typography.headline,
        textAlign = TextAlign.Start,
    )
}
