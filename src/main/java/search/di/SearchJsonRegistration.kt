/*
 * Registers the polymorphic JSON adapter for search results with a TypeRegistry.
 * registerSearchAdapters is the public entry point, and SearchModule calls it before building its
 * module.
 */
package search.di

import app.content2.ApiFallback
import app.serialization.TypeRegistry
import de.fenvatec.szapp.search.impl.data.source.model.ApiSearchResult
import de.fenvatec.szapp.search.impl.data.source.model.ApiSearchResultJsonAdapter

private fun TypeRegistry.registerSearchModels() {
    // Passes ApiSearchResult, the single string "searchResult", a one-element list holding
    // ApiFallback, and a reference to the ApiSearchResultJsonAdapter constructor.
    registerPolymorphic(
        ApiSearchResult::class.java,
        listOf("searchResult"),
        listOf(ApiFallback::class),
        ::ApiSearchResultJsonAdapter,
    )
}

fun registerSearchAdapters(registry: TypeRegistry) {
    registry.registerSearchModels()
}
