/*
 * Asks the remote subscription source for a subscription using the given tokens and the purchases
 * mapped by PurchaseMapper. It returns the source's ApiResult unchanged.
 */
package purchase

import app.account.SubscriptionToken
import app.billing.Subscription
import app.content3.ApiResult
import login.remote.RemoteSubscriptionDataSource
import paywall.Purchase

class SubscriptionRepository(
    private val remoteSubscriptionDataSource: RemoteSubscriptionDataSource
){
    suspend fun registerSubscription(
        subscriptionToken: SubscriptionToken?,
        loginToken: String?,
        purchases: List<Purchase>
    ): ApiResult<Subscription> {
        // An empty purchases list reaches the source as null, and neither token is checked for
        // null here.
        return remoteSubscriptionDataSource.getSubscription(
            subscriptionToken = subscriptionToken,
            loginToken = loginToken,
            purchases = PurchaseMapper.toPurchases(purchases)
        )
    }
}
