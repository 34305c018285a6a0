/*
 * Declares an abstract ViewModel contract with read-only state and commands. The state is exposed
 * as Flow or StateFlow: purchases, search text, loading and refresh flags, a title and a nullable
 * ConsentStatus2. The commands reload data, toggle modes, and set or clear the search text.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import paywall.Purchase as Purchase2
import app.account.SubscriptionToken
import app.account.UserState

abstract class FeedViewModel : ViewModel() {
    abstract fun reloadPurchases()

    abstract fun toggleAdTestMode()

    abstract val navigationEvents: StateFlow<SubscriptionToken>

    abstract val messages: StateFlow<UserState>

    abstract fun clearSearch()

    abstract fun reloadTokens()

    /**
     * Unlike the StateFlow members, a plain Flow holds no guaranteed current value, so collectors
     * may wait for a first emission.
     */
    abstract val isLoading: Flow<Boolean>

    abstract fun toggleTracking()

    abstract fun toggleWebDebugging()

    abstract val config: Flow<ConsentStatus2?>

    abstract val hasMore: Flow<Boolean>

    abstract val isRefreshing: Flow<Boolean>

    abstract val title: Flow<String>

    abstract val items: Flow<List<Purchase2>>

    abstract val searchText: Flow<String?>

    abstract fun setSearchText(text: String)
}
