package pay

import kotlinx.coroutines.flow.StateFlow
import paywall.Purchase

/**
 * The store's purchases as the login feature reads them: the current list, and every later
 * change to it.
 */
interface PayModule {
    val purchases: StateFlow<List<Purchase>>
}
