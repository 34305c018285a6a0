package paymodule

import kotlinx.coroutines.CoroutineScope

/**
 * What the pay module's lifecycle observer works with: the module's scope and the reload of the
 * store's purchases.
 */
interface PayModuleController {
    val scope: CoroutineScope
    suspend fun reloadPurchases()
}
