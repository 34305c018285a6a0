package auto.media.di

import app.serialization.TypeRegistry
import de.fenvatec.szapp.auto.media.data.model.ApiAutoBrowsable
import de.fenvatec.szapp.auto.media.data.model.ApiAutoBrowsableJsonAdapter
import de.fenvatec.szapp.auto.media.data.model.ApiAutoMediaSource
import de.fenvatec.szapp.auto.media.data.model.ApiAutoMediaSourceJsonAdapter
import de.fenvatec.szapp.auto.media.data.model.ApiAutoPlayable
import de.fenvatec.szapp.auto.media.data.model.ApiAutoPlayableJsonAdapter

/**
 * Public entry point so createModule can register these adapters without exposing the per-type
 * setup.
 */
fun registerJsonAdapters(typeRegistry: TypeRegistry) {
    typeRegistry.registerAdapterFactories()
}

private fun TypeRegistry.registerAdapterFactories() {
    // Each abstract type gets its own discriminator path and adapter, and its baseTypeClasses list
    // holds only that type.
    registerPolymorphic(
        abstractClass = ApiAutoBrowsable::class.java,
        discriminatorPath = listOf("browsable"),
        baseTypeClasses = listOf(ApiAutoBrowsable::class),
        adapterProvider = ::ApiAutoBrowsableJsonAdapter,
    )
    registerPolymorphic(
        abstractClass = ApiAutoPlayable::class.java,
        discriminatorPath = listOf("playable"),
        baseTypeClasses = listOf(ApiAutoPlayable::class),
        adapterProvider = ::ApiAutoPlayableJsonAdapter,
    )
    registerPolymorphic(
        abstractClass = ApiAutoMediaSource::class.java,
        discriminatorPath = listOf("media"),
        baseTypeClasses = listOf(ApiAutoMediaSource::class),
        adapterProvider = ::ApiAutoMediaSourceJsonAdapter,
    )
}
