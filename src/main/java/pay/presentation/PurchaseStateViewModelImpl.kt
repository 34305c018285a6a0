/*
 * Runs a purchase flow: each request from the handler is stored and at once starts a purchase of
 * its product, while the offer stream's results are mapped to screen states. A success tracks a
 * completion event using the stored request's tracking ids and the SKU of the newest purchase. A
 * failure is logged and becomes a retryable or plain error, depending on whether the last start
 * was a retry. The collector, startPurchase and the state mapping all share the stored request, so
 * its retry flag is set before the product is redeemed.
 */
package pay.presentation

import androidx.lifecycle.viewModelScope
import app.content3.Failure as ApiFailure
import app.content3.LoadingState
import app.content3.Success as ApiSuccess
import analytics.event.PurchaseCompletedEvent
import app.logging.LoggerProvider
import app.paywall.OfferActions
import app.paywall.OfferStreamProvider
import app.tracking4.TrackingManager
import paywall.StartPurchaseRequest
import de.fenvatec.szapp.pay.domain.exception.PurchaseError
import pay.purchase.PurchaseStateHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class PurchaseStateViewModelImpl(
    private val purchaseStateHandler: PurchaseStateHandler,
    private val buyProductUseCase: OfferActions,
    purchaseStateUseCase: OfferStreamProvider,
    private val trackingModule: TrackingManager,
) : PurchaseStateViewModel() {

    /**
     * Stays null until the handler emits; while it is null, startPurchase does nothing and no
     * completion event is tracked.
     */
    private var purchaseInfo: StartPurchaseRequest? = null

    init {
        viewModelScope.launch {
            // Each emitted request replaces the stored one and starts a purchase that is not a
            // retry.
            purchaseStateHandler.purchaseStates().collectLatest {
                purchaseInfo = it
                startPurchase(false)
            }
        }
    }

    override val state: Flow<PurchaseState> =
        purchaseStateUseCase
            .getOffers()
            .mapNotNull {
                when (it) {
                    is ApiSuccess -> {
                        // Picks the purchase with the latest purchaseTime; an empty list gives
                        // null, so the event gets an empty SKU string.
                        val purchase = it.data.maxByOrNull { purchase -> purchase.purchaseTime }
                        val sku = purchase?.skus?.firstOrNull()
                        // The event is sent only when both tracking and nativeTracking are
                        // non-null.
                        purchaseInfo?.tracking?.let { trackingId ->
                            purchaseInfo?.nativeTracking?.let { nativeTrackingId ->
                                trackingModule.trackEvent(
                                    PurchaseCompletedEvent(
                                        trackingId,
                                        nativeTrackingId,
                                        sku.orEmpty()
                                    )
                                )
                            }
                        }
                        PurchaseState.Success
                    }
                    is ApiFailure -> {
                        // A canceled purchase is not logged and is reported as Success rather than
                        // as an error.
                        if (it.error !is PurchaseError.Canceled) {
                            LoggerProvider.logger.error(
                                "error during purchase", it.error,
                                "${PurchaseStateViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                            )
                            if (purchaseInfo?.isRetryRequest == true) {
                                PurchaseState.RetryableError
                            } else {
                                PurchaseState.Error
                            }
                        } else {
                            PurchaseState.Success
                        }
                    }
                    // Loading maps to Idle, and every branch yields a state, so mapNotNull drops
                    // nothing here.
                    LoadingState -> PurchaseState.Idle
                }
            }

    override fun startPurchase(isRetry: Boolean) {
        purchaseInfo?.apply {
            // The flag is written onto the stored request, so the next failure reads it to choose
            // RetryableError.
            isRetryRequest = isRetry
            buyProductUseCase.redeemOffer(productId)
        }
    }
}
