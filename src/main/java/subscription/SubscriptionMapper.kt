/*
 * Converts billing and account subscription models into their API request counterparts by
 * positional construction. Argument order must therefore match each API constructor's parameter
 * order.
 */
package subscription

import app.account.SubscriptionInformation
import app.account.SubscriptionToken
import app.billing.Subscription
import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscription
import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscriptionInformation
import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscriptionToken

internal fun Subscription.toApiSubscription(): ApiSubscription =
  ApiSubscription(
    subscriptionToken.toApiSubscriptionToken(),
    hasActiveSubscription,
    subscriptionInformation.toApiSubscriptionInformation(),
  )

internal fun SubscriptionInformation.toApiSubscriptionInformation(): ApiSubscriptionInformation =
  ApiSubscriptionInformation(
    userId,
    activeSubscriptions,
  )

/**
 * The token type is sent as its name lowercased with Kotlin's locale-independent lowercase, so a
 * name of ABC becomes abc.
 */
internal fun SubscriptionToken.toApiSubscriptionToken(): ApiSubscriptionToken =
  ApiSubscriptionToken(token, type.name.lowercase())
