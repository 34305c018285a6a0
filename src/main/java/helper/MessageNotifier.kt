package helper

/**
 * Tells the user that a request could not be carried out.
 */
interface MessageNotifier {
    fun showMessage()
}
