package app.theme

import androidx.compose.ui.Modifier

/**
 * Limits the content to the design system's content width (see [defaultContentWidth]).
 */
fun Modifier.contentWidthModifier(): Modifier = defaultContentWidth()
