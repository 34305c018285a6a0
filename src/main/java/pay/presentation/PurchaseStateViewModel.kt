/*
 * Declares what a purchase screen works with: a stream of purchase states to observe, and a
 * command that starts a purchase or retries one.
 */
package pay.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class PurchaseStateViewModel : ViewModel() {

    abstract val state: Flow<PurchaseState>

    abstract fun startPurchase(isRetry: Boolean)

    sealed class PurchaseState {
        object Idle : PurchaseState()
        object Success : PurchaseState()
        object Error : PurchaseState()
        object RetryableError : PurchaseState()
    }
}
