/*
 * Exposes the logged-in user's customer ID as a value that can be read without suspending, backed
 * by a shared StateFlow. On first access, the session's user-state flow is wrapped in a custom
 * Flow. That flow's collector maps each UserState to the LoggedIn uid, or to null for any other
 * login state. The result is then shared in the given scope with a null initial value.
 */
package login

import app.account.LoginState
import app.account.UserState
import app.login.AuthSession
import app.pausing.AppCoroutineScope
import app.network.identity.CustomerIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Implementation of [CustomerIdProvider] that provides the customer ID of the logged-in user from the
 * user state of [AuthSession].
 */
class CustomerIdProviderImpl(
    private val loginModule: AuthSession,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : CustomerIdProvider {

    // Lazily created flow of the logged-in user's customer ID
    private val customerIdDelegate: StateFlow<String?> by lazy {
        // The StateFlow is built only on first access of this property, and later reads reuse the
        // same instance.
        createCustomerIdFlow(loginModule, scope)
    }

    override fun customerId(): String? {
        // Returns the current cached value, which is null until a logged-in state has been mapped.
        return customerIdDelegate.value
    }

    private companion object {

        private fun createCustomerIdFlow(loginModule: AuthSession, scope: AppCoroutineScope): StateFlow<String?> {
            return buildCustomerIdFlow(loginModule, scope)
        }

        private fun buildCustomerIdFlow(loginModule: AuthSession, scope: AppCoroutineScope): StateFlow<String?> {
            val userStateFlow = loginModule.stateFlow()

            val customerIdFlow = CustomerIdFlow(userStateFlow)

            // SharingStarted.Lazily keeps upstream collection inactive until the first subscriber,
            // so value stays at the null initial value before then.
            return customerIdFlow.stateIn(
                scope = scope,
                started = SharingStarted.Lazily,
                initialValue = null
            )
        }

        private class CustomerIdFlow(private val userStateFlow: Flow<UserState>) : Flow<String?> {
            override suspend fun collect(collector: FlowCollector<String?>) {
                userStateFlow.collect(CustomerIdCollector(collector))
            }

            private class CustomerIdCollector(private val downstream: FlowCollector<String?>) : FlowCollector<UserState> {
                override suspend fun emit(value: UserState) {
                    // Any state other than LoggedIn maps to null, so a logout replaces the
                    // previous uid instead of leaving it in place.
                    val uid = (value.loginState as? LoginState.LoggedIn)?.uid
                    downstream.emit(uid)
                }
            }
        }
    }


}
