package datasource

import app.content3.ApiResult
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import paywall.Product
import paywall.Purchase

/**
 * The store's side of a purchase: products, the purchase flow and the purchases the store knows.
 */
interface PlayBillingDataSource {
    suspend fun fetchProducts(productIds: List<String>): ApiResult<List<Product>>
    fun launchPurchase(productId: String)
    fun getPurchasesFlow(): Flow<ApiState<List<Purchase>>>
    suspend fun queryPurchases(): ApiResult<List<Purchase>>
}
