package images

import androidx.compose.ui.unit.IntSize

/**
 * The width in pixels a teaser image is loaded in: the window's width.
 */
fun teaserImageWidth(windowSize: IntSize): Int = windowSize.width
