package app.support

import app.content3.ImageSource

// Smallest item at least as wide as the screen, otherwise the widest one.
fun List<ImageSource>.selectForWidth(screenWidthPx: Int): ImageSource {
    val sortedItems = sortedWith { a, b -> compareValues(a.width, b.width) }
    val validItems = sortedItems.firstOrNull {
        it.width >= screenWidthPx
    }
    // An empty list makes last() throw NoSuchElementException.
    return validItems ?: sortedItems.last()
}
