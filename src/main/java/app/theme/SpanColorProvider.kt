package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

/**
 * Span styles for colored text in the theme.
 */
public interface SpanColorProvider {
    /**
     * Style for primary content color spans.
     */
    @Composable
    public fun getPrimaryColor(): SpanStyle

    /**
     * Style for secondary content color spans.
     */
    @Composable
    public fun getSecondaryColor(): SpanStyle

    /**
     * Style for tertiary content color spans.
     */
    @Composable
    public fun getTertiaryColor(): SpanStyle
}
