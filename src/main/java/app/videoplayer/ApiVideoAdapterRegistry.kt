/*
 * Registers ApiVideo as a polymorphic type in a TypeRegistry, so it is read and written with
 * ApiVideoJsonAdapter.
 */
package app.videoplayer

import app.content2.ApiFallback
import app.serialization.TypeRegistry
import de.fenvatec.szapp.media.videoplayer.impl.data.source.model.ApiVideo
import de.fenvatec.szapp.media.videoplayer.impl.data.source.model.ApiVideoJsonAdapter

/** Registers app-specific types in the shared [app.serialization.TypeRegistry]. */
object ApiVideoAdapterRegistry {
    fun register(registry: TypeRegistry) {
        // The adapter's constructor reference is passed, not an instance, so the registry decides
        // when adapters are built.
        registry.registerPolymorphic(
            ApiVideo::class.java,
            listOf("video"),
            listOf(ApiFallback::class),
            ::ApiVideoJsonAdapter,
        )
    }
}
