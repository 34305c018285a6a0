/*
 * Turns the login and subscription states into fixed labels and writes them as Crashlytics custom
 * keys. A crash report then carries the states from the latest reportStates call.
 */
package login.controller

import app.account.LoginState
import app.account.SubscriptionState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys

object CrashKeyReporter {
    private fun loginStateName(loginState: LoginState): String =
        when (loginState) {
            LoginState.Initial -> "initial"
            is LoginState.LoggedIn -> "loggedIn"
            LoginState.LoggedOut -> "loggedOut"
        }

    /**
     * A Subscription gets one of two labels, chosen by hasActiveSubscriptions. The when has no
     * else branch, so a new subtype makes this fail to compile.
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
        val reporter = FirebaseCrashlytics.getInstance()
        // Both keys are written in one block, and each call overwrites the values set by the
        // previous call.
        reporter.setCustomKeys {
            key("loginState", loginStateName(loginState))
            key("subscriptionInfoState", subscriptionStateName(subscriptionState))
        }
    }
}
