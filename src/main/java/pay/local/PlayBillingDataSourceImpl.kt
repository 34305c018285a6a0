/*
 * Wraps the Play Billing client behind the data source interface: it fetches product details,
 * launches purchase flows and queries subscription purchases. The client is built on first use
 * with a listener that forwards purchase updates into purchaseUpdateChannel. The connection
 * callbacks write the latest state into connectionChannel, which requireBillingClientSetup and
 * fetchProducts read. fetchProducts caches SkuDetails, and launchPurchase can only buy a product
 * found in that cache, so a successful fetch must come first. Each purchase outcome (loading,
 * failure or mapped purchases) is emitted on purchasesChannel, which getPurchasesFlow exposes.
 */
package pay.local

import datasource.PlayBillingDataSource
import android.app.Activity
import android.content.Context
import app.content3.ApiResult
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.extensions.resumeIfActive
import app.lifecycle.ActivityTracker
import app.pausing.AppCoroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import de.fenvatec.szapp.pay.data.source.impl.BillingException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import paywall.Product
import paywall.Purchase as Purchase2

/**
 * Passes itself to startConnection, so the two listener callbacks at the end feed
 * connectionChannel.
 */
class PlayBillingDataSourceImpl(
    context: Context,
    private val currentActivityProvider: ActivityTracker,
    private val scope: AppCoroutineScope = AppCoroutineScope(SupervisorJob()),
) : PlayBillingDataSource, BillingClientStateListener {

    // Holds the latest connection state: the response code on success, -1 after a disconnect
    private val connectionChannel = MutableSharedFlow<ApiResult<Int>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Set only by a successful fetchProducts call, which replaces the whole list, so only SKUs
     * from the latest fetch can be launched.
     */
    private var skuDetailsList: List<SkuDetails> = emptyList()
    /**
     * Has no replay, so an update reaches only a collector that is already waiting, such as
     * startBillingProcess after it launches the flow.
     */
    private val purchaseUpdateChannel = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>()
    /**
     * Has no replay either, so a collector that starts late misses earlier LoadingState, Failure
     * and Success values.
     */
    private val purchasesChannel = MutableSharedFlow<ApiState<List<Purchase2>>>()

    /**
     * Kept as a Lazy so the client and its listener are built only on the first access of
     * billingClient.
     */
    private val billingClientLazy = lazy { buildBillingClient(context) }
    private val billingClient by billingClientLazy

    private fun buildBillingClient(context: Context): BillingClient =
        BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                handlePurchasesUpdate(billingResult, purchases)
            }
            .enablePendingPurchases()
            .build()

    private fun handlePurchasesUpdate(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // The client listener is not a suspend function, so the emit is launched on scope rather
        // than awaited.
        scope.launch {
            purchaseUpdateChannel.emit(billingResult to purchases)
        }
    }

    // Connects if needed and waits up to 5 seconds for a successful connection
    private suspend fun requireBillingClientSetup(): Boolean =
        withTimeoutOrNull(5000) {
            if (!billingClient.isReady) {
                billingClient.startConnection(this@PlayBillingDataSourceImpl)
            }
            // Only Success(0) ends the wait. A Failure or the -1 disconnect marker keeps it
            // waiting until the timeout returns false.
            connectionChannel.first { it == Success(0) }
            true
        } ?: false

    private suspend fun startBillingProcess(activity: Activity, sku: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .build()
        // The result does not come from this call; it arrives later through the client listener
        // and purchaseUpdateChannel.
        billingClient.launchBillingFlow(activity, flowParams)

        // Every branch returns true, so first takes exactly one update and then stops collecting.
        purchaseUpdateChannel.first { (result, purchases) ->
            if (!PurchaseMappers.isBillingOk(result)) {
                purchasesChannel.emit(Failure(PurchaseMappers.toPurchaseError(result)))
                return@first true
            }

            // Only the first purchase is consumed. Any others are mapped and emitted below but not
            // consumed.
            val firstPurchase = purchases?.firstOrNull()
            val token = firstPurchase?.let {
                // The token is read from the raw JSON, trying "token" and then "purchaseToken".
                // With no purchase the token is an empty string.
                val json = JSONObject(it.originalJson)
                json.optString("token", json.optString("purchaseToken"))
            } ?: ""

            billingClient.consumePurchase(
                ConsumeParams.newBuilder().setPurchaseToken(token).build()
            )

            val domainPurchases = purchases?.map { PurchaseMappers.toDomainPurchase(it) } ?: emptyList()
            purchasesChannel.emit(Success(domainPurchases))
            true
        }
    }

    override suspend fun fetchProducts(productIds: List<String>): ApiResult<List<Product>> {
        requireBillingClientSetup()
        // Reads the replayed connection state. A Failure returns its error, while a Success with
        // any code, including the -1 disconnect marker, goes on to the query.
        when (val result = connectionChannel.first()) {
            is Failure -> return Failure(result.error)
            is app.content3.Success -> Unit
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .build()

        // Turns the callback query into a suspend result. Each branch resumes once and then
        // returns from the callback.
        return suspendCancellableCoroutine { cont ->
            billingClient.querySkuDetailsAsync(params) { billingResult, list ->
                if (!PurchaseMappers.isBillingOk(billingResult)) {
                    cont.resumeIfActive(
                        app.content3.Failure(
                            BillingException(
                                "Failed fetching products" +
                                        billingResult.debugMessage +
                                        " (code: ${billingResult.responseCode})"
                            )
                        )
                    ); return@querySkuDetailsAsync
                }
                if (list.isNullOrEmpty()) {
                    cont.resumeIfActive(app.content3.Failure(BillingException("Product list was empty")))
                    return@querySkuDetailsAsync
                }
                skuDetailsList = list
                cont.resumeIfActive(Success(list.map { PurchaseMappers.toDomainSkuDetails(it) }))
            }
        }
    }

    override fun launchPurchase(productId: String) {
        scope.launch {
            // LoadingState is emitted before any lookup, so every launch reports it before its
            // Failure or Success.
            purchasesChannel.emit(LoadingState)

            val details = skuDetailsList.firstOrNull { it.sku == productId }
            if (details == null) {
                purchasesChannel.emit(Failure(Exception("Could not find SkuDetail for product ID: $productId")))
                return@launch
            }

            // The billing flow needs an Activity to host its UI. A null activity ends the launch
            // with a Failure.
            val activity = currentActivityProvider.activity
            if (activity == null) {
                purchasesChannel.emit(Failure(Exception("Could not find Activity")))
                return@launch
            }

            startBillingProcess(activity, details)
        }
    }

    override fun getPurchasesFlow(): Flow<ApiState<List<Purchase2>>> = purchasesChannel

    override suspend fun queryPurchases(): ApiResult<List<Purchase2>> {
        requireBillingClientSetup()
        // Queries only subscription purchases. The suspending extension returns the billing result
        // together with the purchase list.
        val result = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        return if (!PurchaseMappers.isBillingOk(result.billingResult)) {
            Failure(PurchaseMappers.toPurchaseError(result.billingResult))
        } else {
            Success(result.purchasesList.map { PurchaseMappers.toDomainPurchase(it) })
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (PurchaseMappers.isBillingOk(result)) {
            // Stores the response code, so an OK result (code 0) satisfies the Success(0) check.
            // With replay 1 and DROP_OLDEST, tryEmit does not fail and keeps only the newest
            // state.
            connectionChannel.tryEmit(Success(result.responseCode))
            return
        }
        connectionChannel.tryEmit(
            Failure(
                BillingException("Connection failed" +
                    ": ${result.debugMessage} (code ${result.responseCode})"))
        )
    }

    override fun onBillingServiceDisconnected() {
        // Records a disconnect as Success(-1), which requireBillingClientSetup never accepts, so a
        // later call waits for a new successful connection.
        connectionChannel.tryEmit(Success(-1))
    }
}
