package app.scroll

/**
 * Told whether a screen is loading, so shared scroll UI can react.
 */
interface ScrollProgressListener {
    fun setInProgress(inProgress: Boolean)
}
