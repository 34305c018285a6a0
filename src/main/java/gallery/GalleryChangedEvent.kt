/*
 * Toggle clicks, each carrying the visible title of the button that was clicked.
 */
package gallery

sealed class GalleryChangedEvent {
    abstract val buttonName: String

    data class Expanded(override val buttonName: String) : GalleryChangedEvent()
    data class Collapsed(override val buttonName: String) : GalleryChangedEvent()
}
