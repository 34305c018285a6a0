package app.theme

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Draws the element on the theme's background colour.
 */
fun Modifier.themed(): Modifier = composed { background(OneTheme.colors.background) }
