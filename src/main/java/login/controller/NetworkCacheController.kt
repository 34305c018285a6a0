/*
 * Empties the OkHttp response cache whenever the subscription state moves to a new value other
 * than Initial. Collection starts from init on the given scope, which defaults to Dispatchers.IO.
 * Because a StateFlow never completes, it lasts as long as that scope.
 */
package login.controller

import app.account.SubscriptionState
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import okhttp3.Cache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NetworkCacheController(
    private val cache: Cache,
    private val userStateController: UserStateController,
    scope: AppCoroutineScope = AppCoroutineScope(Dispatchers.IO),
) {
    init {
        scope.launch {
            listenToSubscriptionStateChanges()
        }
    }

    /**
     * distinctUntilChanged compares states with equals. A UserState update that leaves
     * subscriptionState equal therefore does not clear the cache again.
     */
    private suspend fun listenToSubscriptionStateChanges() {
        userStateController.stateFlow
            .map { it.subscriptionState }
            .distinctUntilChanged()
            .collect { state ->
                if (state != SubscriptionState.Initial) {
                    LoggerProvider.getLogger().debug(
                        "Clear network cache (subscriptionInfoState=$state)",
                        null,
                        tag = "${NetworkCacheController::class.simpleName}.listenToSubscriptionStateChanges"
                    )
                    cache.evictAll()
                }
            }
    }
}
