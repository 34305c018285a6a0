package login.controller

import app.App
import app.account.LoginState
import app.account.SubscriptionState
import crash.CrashReporter
import crash.setCustomKeys

object CrashKeyReporter {
    /**
     * Exhaustive over LoginState; LoggedIn details are dropped and only the state name is
     * reported.
     */
    private fun loginStateName(loginState: LoginState): String =
        when (loginState) {
            LoginState.Initial -> "initial"
            is LoginState.LoggedIn -> "loggedIn"
            LoginState.LoggedOut -> "loggedOut"
        }

    /**
     * Subscription is split into two names by hasActiveSubscriptions; its other fields are not
     * reported.
     */
    private fun subscriptionStateName(subscriptionState: SubscriptionState): String =
        when (subscriptionState) {
            SubscriptionState.Initial -> "initial"
            is SubscriptionState.Subscription -> if (subscriptionState.hasActiveSubscriptions) {
                "hasActiveSubscriptions"
            } else {
                "hasNoActiveSubscriptions"
            }

            SubscriptionState.Error -> "error"
        }

    fun reportStates(
        loginState: LoginState,
        subscriptionState: SubscriptionState,
    ) {
        val reporter = CrashReporter.from(App.instance)
        // Both keys are written on every call, so they reflect the latest states passed.
        reporter.setCustomKeys {
            put("loginState", loginStateName(loginState))
            put("subscriptionInfoState", subscriptionStateName(subscriptionState))
        }
    }
}
