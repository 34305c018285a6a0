package datasource

import de.fenvatec.szapp.pay.data.model.PurchaseModel

/**
 * Keeps the last known purchases on the device.
 */
interface LocalPurchaseDataSource {
    suspend fun storePurchases(purchases: List<PurchaseModel>)
}
