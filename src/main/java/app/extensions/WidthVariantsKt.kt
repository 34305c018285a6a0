package app.extensions

import app.content3.ImageBlock
import app.content3.ImageSource

/**
 * Finds the narrowest variant that is at least as wide as the target, else the widest one
 */
fun ImageBlock.closestWidthVariant(targetWidthInPx: Int): ImageSource {
    val sortedSources = sources.sortedBy { it.width }
    // Throws NoSuchElementException when sources is empty, because last() needs an element.
    return sortedSources.firstOrNull { it.width >= targetWidthInPx } ?: sortedSources.last()
}
