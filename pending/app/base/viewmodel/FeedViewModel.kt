package app.base.viewmodel

import androidx.lifecycle.ViewModel
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import paywall.Purchase2
import app.account.SubscriptionToken
import app.account.UserState

/**
 * Every exposed value is nullable, including booleans, so collectors must handle null as well as
 * data.
 */
abstract class FeedViewModel : ViewModel() {
    abstract fun refresh()

    abstract fun loadNextPage()

    abstract val events: StateFlow<SubscriptionToken?>

    abstract val messages: StateFlow<UserState?>

    abstract fun clearSearch()

    abstract fun reload()

    /**
     * isLoading, hasMore and isRefreshing are separate flows; none is derived from another here.
     */
    abstract val isLoading: Flow<Boolean?>

    abstract fun onStart()

    abstract fun onStop()

    abstract val config: Flow<ConsentStatus2?>

    abstract val hasMore: Flow<Boolean?>

    abstract val isRefreshing: Flow<Boolean?>

    abstract val title: Flow<String?>

    abstract val items: Flow<List<Purchase2>?>

    abstract val searchText: Flow<String?>

    abstract fun onSearchTextChanged(text: String)
}
