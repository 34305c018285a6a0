/*
 * Persists the user's purchase list locally as JSON through the settings module.
 */
package pay.local

import app.settings.SettingsModule
import de.fenvatec.szapp.pay.data.model.PurchaseListModel
import de.fenvatec.szapp.pay.data.model.PurchaseModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import datasource.LocalPurchaseDataSource
import app.prefs.types.PreferenceKeys

class LocalPurchaseDataSourceImpl(
    private val settings: SettingsModule,
) : LocalPurchaseDataSource {

    private val store: Moshi = Moshi.Builder().build()

    /**
     * Wraps the list in a PurchaseListModel, serializes it with Moshi and stores the whole JSON
     * string under one preference key. The work runs on the IO dispatcher so callers on the main
     * thread are not blocked.
     */
    override suspend fun storePurchases(purchases: List<PurchaseModel>) {
        withContext(Dispatchers.IO) {
            settings.storePref(
                PreferenceKeys.purchaseListPref,
                store.adapter(PurchaseListModel::class.java).toJson(PurchaseListModel(purchases)),
            )
        }
    }

}
