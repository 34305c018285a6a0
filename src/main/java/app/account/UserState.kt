/*
 * Combined snapshot of a user's login state and subscription state.
 */
package app.account

data class UserState(
    val loginState: LoginState,
    val subscriptionState: SubscriptionState,
)
