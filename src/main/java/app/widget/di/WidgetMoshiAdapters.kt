/*
 * Registers the top-news adapter with the given type registry, the only registration made here.
 */
package app.widget.di

import app.serialization.TypeRegistry
import de.fenvatec.szapp.widget.data.model.ApiTopNews
import de.fenvatec.szapp.widget.data.model.ApiTopNewsJsonAdapter

fun registerAdapters(registry: TypeRegistry) {
    registry.registerTopNewsAdapter()
}

private fun TypeRegistry.registerTopNewsAdapter() {
    // The base class and the sole listed subtype are both ApiTopNews, paired with the one label
    // "topNews".
    registerPolymorphic(
        ApiTopNews::class.java,
        listOf("topNews"),
        listOf(ApiTopNews::class),
        ::ApiTopNewsJsonAdapter
    )
}
