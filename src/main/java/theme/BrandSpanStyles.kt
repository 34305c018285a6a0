/*
 * Supplies span styles for the theme's three span slots: italic text, medium weight, and
 * underlined text in color slot 6.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.theme.OneTheme
import app.theme.SpanColorProvider

object BrandSpanStyles: SpanColorProvider {
    @Composable
    override fun getPrimaryColor(): SpanStyle = SpanStyle(
        fontStyle = FontStyle.Italic,
    )

    @Composable
    override fun getSecondaryColor(): SpanStyle = SpanStyle(
        fontWeight = FontWeight.Medium,
    )

    /**
     * Only this tertiary style sets a color; the other two keep the surrounding text color.
     */
    @Composable
    override fun getTertiaryColor(): SpanStyle = SpanStyle(
        color = OneTheme.colors.colorSlot6,
        textDecoration = TextDecoration.Underline,
    )
}
