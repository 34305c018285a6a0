/*
 * Sealed set of UI messages; its one case reports a failed action.
 */
package app.settings3

sealed class UiMessage {
    data object ShowActionCouldNotBeExecutedMessage : UiMessage()
}
