/*
 * Lets callers start a purchase by product id and observe the resulting purchase requests as a
 * shared flow.
 */
package pay.purchase

import paywall.StartPurchaseRequest
import app.content3.Tracking
import kotlinx.coroutines.flow.SharedFlow

interface PurchaseStateHandler {
    fun triggerPurchase(productId: String, tracking: Tracking?, nativeTracking: Tracking?)

    fun purchaseStates(): SharedFlow<StartPurchaseRequest>
}
