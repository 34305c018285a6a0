package pay

import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import paywall.Purchase

/**
 * The payment module; told the consent layer's vendor ids before a consent message is shown. The
 * login feature reads its purchases: the current list, and every later change to it.
 */
interface PayModule {
    fun setVendorIds(vendorIds: List<String>)
    val purchases: StateFlow<List<Purchase>>

    /** Asks the store again for the purchases; the developer settings' reload button calls it. */
    suspend fun reloadPurchases()

    /** The store's purchase results as they come (the marketing campaign tracks each success). */
    fun purchaseStateFlow(): Flow<ApiState<List<Purchase>>>
}
