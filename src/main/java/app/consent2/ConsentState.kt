package app.consent2

/**
 * The states SpLibWrapper's state flow passes through: Idle until a message is loaded, then
 * [Showing] while the consent UI is up, and a [ConsentOutcome] once the library answered.
 */
sealed interface ConsentState {
    data object Idle : ConsentState
}
