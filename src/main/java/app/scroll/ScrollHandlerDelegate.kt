package app.scroll

/**
 * Forwards progress changes to the shared [ScrollHandler].
 */
class ScrollHandlerDelegate(private val scrollHandler: ScrollHandler) : ScrollProgressListener {
    override fun setInProgress(inProgress: Boolean) {
        scrollHandler.setInProgress(inProgress)
    }
}
