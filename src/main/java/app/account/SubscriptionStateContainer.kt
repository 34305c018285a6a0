package app.account

/**
 * With previous null, isChanged is true even when current is Initial.
 */
data class SubscriptionStateContainer(
    var current: SubscriptionState,
    var previous: SubscriptionState? = null,
) {
    // A change away from the initial state does not count
    val isChanged: Boolean
        get() = current != previous && previous != SubscriptionState.Initial
}
