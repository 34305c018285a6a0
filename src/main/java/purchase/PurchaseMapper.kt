/*
 * Converts billing Purchase records into the login module's Purchases model. It splits them into
 * subscriptions and in-app purchases and flattens each purchase into one PurchaseItem per SKU,
 * each carrying that purchase's token.
 */
package purchase

import de.fenvatec.szapp.login.impl.data.source.impl.model.PurchaseItem
import de.fenvatec.szapp.login.impl.data.source.impl.model.Purchases
import paywall.Purchase
import paywall.PurchaseType

object PurchaseMapper {

    fun toPurchases(list: List<Purchase>?): Purchases? {
        // Null or empty input gives null rather than an empty Purchases, and
        // RegisterPurchaseRepository then throws.
        if (list.isNullOrEmpty()) return null

        // Every type other than Subs counts as in-app, and order is kept. Example: one Subs
        // purchase with skus [a, b] and token t gives subs [(a, t), (b, t)] and inApp [].
        val (subs, iap) = list.partition {
            it.type == PurchaseType.Subs
        }

        return Purchases(
            inApp = iap.fold(mutableListOf()) { acc, purchase ->
                acc.addAll(
                    purchase.skus.map { skuId ->
                        PurchaseItem(
                            sku = skuId,
                            purchaseToken = purchase.token
                        )
                    }
                )
                acc
            },
            subs = subs.fold(mutableListOf()) { acc, purchase ->
                acc.addAll(
                    purchase.skus.map { skuId ->
                        PurchaseItem(
                            sku = skuId,
                            purchaseToken = purchase.token
                        )
                    }
                )
                acc
            }
        )
    }
}
