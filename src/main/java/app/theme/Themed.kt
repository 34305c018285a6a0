package app.theme

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Draws the element on the theme's background colour.
 */
fun Modifier.themed(): Modifier = composed { background(OneTheme.colors.background) }

/**
 * The element on the theme's background, at the design system's content width (written from its use in
 * app/taboola4/TaboolaItem.kt, whose caller gives Taboola items no width of their own).
 */
fun Modifier.themedContent(): Modifier = themed().contentWidthModifier()
