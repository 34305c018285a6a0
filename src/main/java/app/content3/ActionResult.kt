package app.content3

/**
 * An enum class representing the result of an action.
 */
enum class ActionResult {
    OK,
    ACTION_WITH_ABORT
}
