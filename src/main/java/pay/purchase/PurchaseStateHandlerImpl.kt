/*
 * Turns purchase triggers into StartPurchaseRequest events on a shared flow that collectors can
 * observe. Emission runs on the app coroutine scope, so triggerPurchase returns at once.
 */
package pay.purchase

import paywall.StartPurchaseRequest
import app.content3.Tracking
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PurchaseStateHandlerImpl(private val scope: AppCoroutineScope = AppCoroutineScope()): PurchaseStateHandler {
    override fun triggerPurchase(productId: String, tracking: Tracking?, nativeTracking: Tracking?) {
        scope.launch {
            purchaseStates().emit(
                StartPurchaseRequest(
                    productId = productId,
                    tracking = tracking,
                    nativeTracking = nativeTracking,
                )
            )
        }
    }

    override fun purchaseStates(): MutableSharedFlow<StartPurchaseRequest> {
        return purchaseEvents
    }

    /**
     * Default settings mean no replay or buffer: emit waits for the current collectors, and a
     * request made while none is subscribed is lost.
     */
    private val purchaseEvents = MutableSharedFlow<StartPurchaseRequest>()
}
