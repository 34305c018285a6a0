/*
 * Registers ApiPaywall with the type registry for polymorphic JSON under the "paywall" key,
 * alongside ApiFallback, building its Moshi adapter on demand.
 */
package app.paywall.di

import app.content2.ApiFallback
import de.fenvatec.szapp.pay.data.model.ApiPaywall
import de.fenvatec.szapp.pay.data.model.ApiPaywallJsonAdapter
import app.serialization.TypeRegistry

internal fun TypeRegistry.registerPaywallJsonAdapter() {
    registerPolymorphic(
        ApiPaywall::class.java,
        keys = listOf("paywall"),
        existingSuperTypes = listOf(ApiFallback::class),
    ) { moshi -> ApiPaywallJsonAdapter(moshi) }
}
