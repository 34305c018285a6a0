package app.theme

import androidx.compose.ui.Modifier

/**
 * The width of an ad slot between other content (written from its call in the image gallery): the
 * design system's content width, as the feeds give their ads.
 */
fun Modifier.adWidthModifier(): Modifier = contentWidthModifier()
