/*
 * Registers polymorphic JSON adapters for three car-media API models with a shared TypeRegistry.
 * The public entry point delegates to a private extension. That extension registers each model
 * under one key, with its adapter constructor and the supertypes it may be read as.
 */
package auto.media.di

import app.content2.ApiFallback
import app.serialization.TypeRegistry
import de.fenvatec.szapp.auto.media.data.model.ApiAutoBrowsable
import de.fenvatec.szapp.auto.media.data.model.ApiAutoBrowsableJsonAdapter
import de.fenvatec.szapp.auto.media.data.model.ApiAutoMediaSource
import de.fenvatec.szapp.auto.media.data.model.ApiAutoMediaSourceJsonAdapter
import de.fenvatec.szapp.auto.media.data.model.ApiAutoPlayable
import de.fenvatec.szapp.auto.media.data.model.ApiAutoPlayableJsonAdapter

/**
 * AutoMediaModule.createModule calls this while building its Koin module, so the keys are
 * registered before that module is created.
 */
fun registerJsonAdapters(typeRegistry: TypeRegistry) {
    typeRegistry.registerAdapterFactories()
}

private fun TypeRegistry.registerAdapterFactories() {
    // Each type gets its own label and adapter; browsables and playables are items of the content
    // lists (ApiFallback), media sources are read as themselves.
    registerPolymorphic(
        type = ApiAutoBrowsable::class.java,
        keys = listOf("browsable"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ::ApiAutoBrowsableJsonAdapter,
    )
    registerPolymorphic(
        type = ApiAutoPlayable::class.java,
        keys = listOf("playable"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ::ApiAutoPlayableJsonAdapter,
    )
    registerPolymorphic(
        type = ApiAutoMediaSource::class.java,
        keys = listOf("media"),
        existingSuperTypes = listOf(ApiAutoMediaSource::class),
        factory = ::ApiAutoMediaSourceJsonAdapter,
    )
}
