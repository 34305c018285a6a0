/*
 * Forwards just the loginState of each UserState, so loginStateFlow can deduplicate it downstream.
 */
package app.login

import app.account.LoginState
import app.account.UserState
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStateCollector(
    private val collector: FlowCollector<LoginState>
) : FlowCollector<UserState> {

    override suspend fun emit(value: UserState) {
        collector.emit(value.loginState)
    }
}
