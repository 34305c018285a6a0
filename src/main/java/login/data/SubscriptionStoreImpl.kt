/*
 * Stores the subscription as Moshi JSON in a preference and turns stored JSON back into a domain
 * Subscription through the ApiSubscription model.
 */
package login.data

import app.billing.Subscription
import app.prefs.types.PreferenceKeys
import app.settings.SettingsModule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscription
import kotlinx.coroutines.flow.map
import subscription.toApiSubscription

internal class SubscriptionStoreImpl(
    private val settingsModule: SettingsModule,
    private val moshi: Moshi
) : SubscriptionStore {

    /**
     * Built on first save or first mapped value, not at construction.
     */
    private val subscriptionAdapter: JsonAdapter<ApiSubscription> by lazy {
        moshi.adapter(ApiSubscription::class.java)
    }

    override fun saveSubscription(subscription: Subscription?) {
        // The domain object is converted to ApiSubscription first, so the stored JSON follows the
        // API model's shape.
        settingsModule.storePref(
            PreferenceKeys.subscriptionPref,
            subscriptionAdapter.toJson(subscription?.let { subscription.toApiSubscription() }),
            commit = true
        )
    }

    /**
     * A missing preference or a null parse result both yield null.
     */
    override val subscriptionFlow = settingsModule.observePref(PreferenceKeys.subscriptionPref)
        .map { apiSubscriptionJson ->
            apiSubscriptionJson?.let { subscriptionAdapter.fromJson(it) }?.toDomain()
        }
}
