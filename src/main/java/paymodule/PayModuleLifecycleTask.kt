package paymodule

import kotlinx.coroutines.CoroutineScope

/**
 * The task the lifecycle observer launches: reloads the purchases the store knows.
 */
class PayModuleLifecycleTask(
    private val controller: PayModuleController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.reloadPurchases()
}
