/*
 * Registers adapter constructors for the login request and purchase model classes on a
 * TypeRegistry. LoginModules.createModule calls register() before it builds the Koin module.
 */
package login.di

import app.serialization.TypeRegistry
import de.fenvatec.szapp.login.impl.data.source.impl.model.PurchaseItem
import de.fenvatec.szapp.login.impl.data.source.impl.model.PurchaseItemJsonAdapter
import de.fenvatec.szapp.login.impl.data.source.impl.model.Purchases
import de.fenvatec.szapp.login.impl.data.source.impl.model.PurchasesJsonAdapter
import de.fenvatec.szapp.login.impl.data.source.impl.model.SubscriptionRequestBody
import de.fenvatec.szapp.login.impl.data.source.impl.model.SubscriptionRequestBodyJsonAdapter

/**
 * This is the only public entry point, and it just forwards to the private registration list.
 */
fun TypeRegistry.register() {
    registerAdapters()
}

private fun TypeRegistry.registerAdapters() {
    // Each call pairs a model class with a constructor reference to its adapter, using the fixed
    // type arguments <Any, Nothing, Any> and two empty lists.
    registerPolymorphic<Any, Nothing, Any>(SubscriptionRequestBody::class.java, emptyList(), emptyList(), ::SubscriptionRequestBodyJsonAdapter)
    registerPolymorphic<Any, Nothing, Any>(Purchases::class.java, emptyList(), emptyList(), ::PurchasesJsonAdapter)
    registerPolymorphic<Any, Nothing, Any>(PurchaseItem::class.java, emptyList(), emptyList(), ::PurchaseItemJsonAdapter)
    registerPolymorphic<Any, Nothing, Any>(Purchases::class.java, emptyList(), emptyList(), ::PurchasesJsonAdapter)
}
