package tracking4

/**
 * A view model that tracks its screen each time the screen is resumed.
 */
interface TrackingHost {
    fun resumed()
}
