/*
 * Declares the billing contract: suspending product lookup and restore that return ApiResult,
 * purchases observed either as an ApiState-wrapped flow or as a current StateFlow, and consumption
 * by product ID.
 */
package billing

import app.content3.ApiResult
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import paywall.Product
import paywall.Purchase as StorePurchase

interface BillingRepository {
    suspend fun queryProductDetails(productIds: List<String>): ApiResult<List<Product>>
    fun observePurchases(): Flow<ApiState<List<StorePurchase>>>
    val purchases: StateFlow<List<StorePurchase>>
    fun consumePurchase(productId: String)
    suspend fun restorePurchases(): ApiResult<List<StorePurchase>>
}
