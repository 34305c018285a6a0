package polymorphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

/**
 * Registers each adapter on the builder for the Java class of the Kotlin class it is paired with.
 */
object AdapterRegistry {
    internal fun addAdapters(
        builder: Moshi.Builder,
        adapters: Iterable<Pair<KClass<*>, JsonAdapter<*>>>,
    ) {
        addAdaptersInto(builder, adapters)
    }

    private fun addAdaptersInto(
        builder: Moshi.Builder,
        adapters: Iterable<Pair<KClass<*>, JsonAdapter<*>>>,
    ) {
        // Pairs are added in iteration order; an empty iterable leaves the builder unchanged.
        for ((type, adapter) in adapters) {
            builder.add(type.java, adapter)
        }
    }
}
