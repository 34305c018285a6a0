/*
 * Maps each UserState to true only when loginState is LoggedIn, emitting the result into the
 * wrapped Boolean collector.
 */
package app.login

import app.account.LoginState
import app.account.UserState
import kotlinx.coroutines.flow.FlowCollector

internal class LoggedInCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<UserState> {

    override suspend fun emit(value: UserState) {
        collector.emit(
            when (value.loginState) {
                is LoginState.LoggedIn -> true
                else -> false
            }
        )
    }
}
