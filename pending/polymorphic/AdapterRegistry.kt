package polymorphic

import Ea.M_2
import Ea.r_2
import kotlin.reflect.KClass

/**
 * Registers each adapter on the builder for the Java class of the Kotlin class it is paired with.
 */
object AdapterRegistry {
    internal fun addAdapters(
        builder: M_2,
        adapters: Iterable<Pair<KClass<*>, r_2<*>>>,
    ) {
        addAdaptersInto(builder, adapters)
    }

    private fun addAdaptersInto(
        builder: M_2,
        adapters: Iterable<Pair<KClass<*>, r_2<*>>>,
    ) {
        // Pairs are added in iteration order; an empty iterable leaves the builder unchanged.
        for ((type, adapter) in adapters) {
            builder.b(type.java, adapter)
        }
    }
}
