/*
 * Chooses the article request cache policy: NO_CACHE if the subscription state has changed or the
 * caller forces it, otherwise the default.
 */
package app.article.cache

import app.account.SubscriptionStateContainer
import app.api2.CachePolicy

fun getCacheControl(
    container: SubscriptionStateContainer,
    ignoreCache: Boolean
) = when {
    container.isChanged || ignoreCache -> CachePolicy.NO_CACHE
    else -> CachePolicy.default()
}
