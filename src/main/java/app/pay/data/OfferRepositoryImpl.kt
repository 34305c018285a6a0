/*
 * Puts the store's billing data source behind BillingRepository and keeps a current purchase list.
 * Successful results from observePurchases and restorePurchases both pass through update, which
 * replaces the state flow's value and writes the list to local storage. Other results leave both
 * unchanged.
 */
package app.pay.data

import app.content3.ApiResult
import app.content3.ApiState
import app.content3.Success
import billing.BillingRepository
import datasource.LocalPurchaseDataSource
import datasource.PlayBillingDataSource
import de.fenvatec.szapp.pay.data.model.PurchaseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import paywall.Product
import paywall.Purchase

/**
 * Products and purchases come from the store (paymentRepository); every purchase list the store
 * reports becomes the current one and is stored on the device (priceRepository).
 */
class OfferRepositoryImpl(
    private val paymentRepository: PlayBillingDataSource,
    private val priceRepository: LocalPurchaseDataSource,
) : BillingRepository {

    /**
     * Starts empty, so collectors of purchases see an empty list until the first successful fetch.
     */
    private val currentPurchases = MutableStateFlow<List<Purchase>>(emptyList())

    override val purchases: StateFlow<List<Purchase>> = currentPurchases

    override suspend fun queryProductDetails(productIds: List<String>): ApiResult<List<Product>> =
        paymentRepository.fetchProducts(productIds)

    /**
     * onEach runs only while the returned flow is collected, so the cache is updated only while
     * someone observes it.
     */
    override fun observePurchases(): Flow<ApiState<List<Purchase>>> =
        paymentRepository.getPurchasesFlow().onEach { if (it is Success) update(it.data) }

    override fun consumePurchase(productId: String) = paymentRepository.launchPurchase(productId)

    override suspend fun restorePurchases(): ApiResult<List<Purchase>> =
        paymentRepository.queryPurchases().also { if (it is Success) update(it.data) }

    /**
     * The state flow is set before the local write, so observers already see the new list if
     * storing suspends or throws. Each purchase is stored as a PurchaseModel with its type's enum
     * name, skus, token and purchase time.
     */
    private suspend fun update(list: List<Purchase>) {
        currentPurchases.value = list
        priceRepository.storePurchases(list.map { PurchaseModel(it.type.name, it.skus, it.token, it.purchaseTime) })
    }
}
