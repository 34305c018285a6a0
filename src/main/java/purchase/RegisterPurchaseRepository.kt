/*
 * Sends the purchases currently held by payModule, mapped by PurchaseMapper, to the remote
 * register source. It also sends the first login token and the fixed origin android_app. It throws
 * before any remote call when either value is null.
 */
package purchase

import de.fenvatec.szapp.login.impl.data.source.impl.model.Purchases
import login.data.LoginTokenProvider
import login.remote.RemoteRegisterPurchaseDataSource
import pay.PayModule
import kotlinx.coroutines.flow.first

class RegisterPurchaseRepository(
    private val remoteRegisterPurchaseDataSource: RemoteRegisterPurchaseDataSource,
    private val payModule: PayModule,
    private val loginTokenProvider: LoginTokenProvider
) {

    /**
     * error throws IllegalStateException, so a null purchase list (including one mapped from an
     * empty list) or a null token ends registerPurchases here.
     */
    private fun validate(
        purchases: Purchases?,
        loginToken: String?,
    ) {
        if (purchases == null) {
            error("purchases is null")
        }
        if (loginToken == null) {
            error("loginToken is null")
        }
    }

    suspend fun registerPurchases() {
        with(
            PurchaseMapper.toPurchases(
                payModule.purchases.value
            )
        ) {
            // first suspends until the flow emits, and the emitted token may itself be null.
            val loginToken = loginTokenProvider.loginTokenFlow.first()
            validate(
                purchases = this,
                loginToken = loginToken
            )
            // Both non-null assertions follow validate, which has already thrown for either null.
            remoteRegisterPurchaseDataSource.registerPurchases(
                appOrigin = "android_app",
                purchases = this!!,
                loginToken = loginToken!!
            )
        }
    }
}
