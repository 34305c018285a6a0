package de.fenvatec.szapp.pay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.pausing.AppCoroutineScope
import billing.BillingRepository
import kotlinx.coroutines.CoroutineScope
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pay.PayModule
import paymodule.PayModuleController
import paymodule.PayModuleLifecycleTask
import paywall.Purchase

class PayModuleImpl(
    private val billingRepository: BillingRepository,
    lifecycleOwner: LifecycleOwner,
    private val appScope: AppCoroutineScope = AppCoroutineScope(),
) : PayModule, PayModuleController {

    /** The consent layer's vendor ids, as last told. */
    var vendorIds: List<String> = emptyList()
        private set

    override val scope: CoroutineScope get() = appScope

    /** The store's purchases as the billing repository last reported them; empty until then. */
    override val purchases: StateFlow<List<Purchase>> = billingRepository.purchases

    init {
        // A lifecycle takes observers on the main thread only.
        appScope.launchMainImmediate { lifecycleOwner.lifecycle.addObserver(MyLifecycleObserver(this@PayModuleImpl)) }
    }

    override fun setVendorIds(vendorIds: List<String>) {
        this.vendorIds = vendorIds
    }

    override fun purchaseStateFlow(): Flow<ApiState<List<Purchase>>> = billingRepository.observePurchases()

    override suspend fun reloadPurchases() {
        billingRepository.restorePurchases()
    }

    /**
     * No once-only guard here: every call of onResume builds a new PayModuleLifecycleTask and
     * launches it.
     */
    class MyLifecycleObserver(private val viewModel: PayModuleController) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Starts the module's task in the module's scope.
            viewModel.scope.launch(block = PayModuleLifecycleTask(viewModel))
        }
    }
}
