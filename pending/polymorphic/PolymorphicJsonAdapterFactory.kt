package polymorphic

import Ea.M_2
import Ea.P_2
import Ea.S_2
import Ea.Z_2
import Ea.q_2
import Ea.r_2
import Fa.a_2
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import java.lang.reflect.Type
import java.util.Date
import kotlin.reflect.KClass

/**
 * Registered adapters and per-type factories reach a builder only when install runs, so register
 * them before calling it.
 */
class PolymorphicJsonAdapterFactory() : TypeRegistry {
    private val factories = mutableMapOf<String, Types<*, *>>()
    private val adapterFactories = mutableListOf<q_2>()
    private val registeredAdapters = mutableSetOf<Pair<KClass<*>, r_2<*>>>()

    private val fallbacks = mutableMapOf<Type, (String) -> Any?>()

    private companion object {
        private fun createPolymorphicAdapter(
            owner: PolymorphicJsonAdapterFactory,
            type: Type,
            annotations: Set<*>,
            moshi: P_2,
        ): r_2<*>? {
            // Only types assignable to ApiFallback get the polymorphic adapter; every other type
            // yields null here.
            if (!ApiFallback::class.java.isAssignableFrom(Z_2.a(type))) {
                return null
            }

            val factories = owner.factories
            // Looked up by the exact requested type, so a fallback registered for a parent type
            // does not cover its subtypes.
            val fallbackAdapter = owner.fallbacks[type]
            return PolymorphicJsonAdapter(moshi, factories, fallbackAdapter).h()
        }

        private fun createMatchingAdapter(
            type: Type,
            factory: (P_2) -> r_2<*>,
            requestedType: Type,
            annotations: Set<*>,
            moshi: P_2,
        ): r_2<*>? {
            // Matches by Type equality only, so a factory registered for a class is not used for
            // its subtypes.
            if (requestedType != type) {
                return null
            }
            return factory.invoke(moshi).h()
        }
    }

    override fun <T : X, P : KClass<out X>, X : Any> registerPolymorphic(
        type: Type,
        typeIds: List<String>,
        parents: List<P>,
        factory: (P_2) -> r_2<*>,
    ): TypeRegistry {
        adapterFactories.add(
            q_2 { requestedType, annotations, moshi ->
                createMatchingAdapter(type, factory, requestedType, annotations, moshi)
            },
        )
        // Every id maps to the same type and parents; an id registered again is overwritten by the
        // later call.
        typeIds.forEach {
            factories[it] = Types<T, Any>(
                type,
                parents
                    .map { it.java },
            )
        }
        return this
    }

    override fun <E : Enum<E>> registerEnum(enum: KClass<E>, fallback: E): TypeRegistry {
        val javaType = enum.java
        a_2(javaType, null, false)
        val fallbackJsonAdapter = a_2(javaType, fallback, true)

        val adapter = fallbackJsonAdapter.h()
        registeredAdapters.add(enum to adapter)
        return this
    }

    override fun install(builder: M_2) {
        builder.b(Date::class.java, S_2(9))

        AdapterRegistry.addAdapters(builder, registeredAdapters)
        adapterFactories.forEach { builder.a(it) }
        // Passes this factory itself, so the type-id and fallback maps are read when the adapter
        // is created, not when install runs.
        builder.a.add(q_2 { type, annotations, moshi ->
            createPolymorphicAdapter(this, type, annotations, moshi)
        })
    }

    override fun <T> registerFallback(
        type: Type,
        fallback: (String) -> T?,
    ): TypeRegistry {
        // A second fallback for the same type replaces the first.
        fallbacks[type] = fallback
        return this
    }

}
