/*
 * Registers the teaser and label JSON adapters on a TypeRegistry. Five keys, including teaser,
 * newsTickerTeaser and topNewsTeaser, all share the ApiTeaser adapter with ApiFallback as their
 * existing supertype. ApiLabels is registered with an empty key list and no supertypes.
 */
package app.teaser.di

import de.fenvatec.szapp.news.teaser.data.model.ApiLabels
import de.fenvatec.szapp.news.teaser.data.model.ApiLabelsJsonAdapter
import de.fenvatec.szapp.news.teaser.data.model.ApiTeaser
import de.fenvatec.szapp.news.teaser.data.model.ApiTeaserJsonAdapter
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import kotlin.reflect.KClass

fun TypeRegistry.registerTeaserAdapters() {
    registerPolymorphic(
        ApiTeaser::class.java,
        keys = listOf("teaser", "newsTickerTeaser", "highlightedTeaser", "childTeaser", "topNewsTeaser"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ::ApiTeaserJsonAdapter
    )

    registerPolymorphic(
        ApiLabels::class.java,
        keys = listOf(),
        existingSuperTypes = listOf<KClass<ApiFallback>>(),
        factory = ::ApiLabelsJsonAdapter
    )
}
