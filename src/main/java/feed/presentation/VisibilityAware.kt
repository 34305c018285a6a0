package feed.presentation

/**
 * Lets a view model know whether its content is currently on screen.
 */
interface VisibilityAware {

    /**
     * Set if view is visible to user
     */
    fun onVisibilityChanged(visible: Boolean)
}
