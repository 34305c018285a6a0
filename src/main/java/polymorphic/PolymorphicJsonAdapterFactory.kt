/*
 * Collects polymorphic subtype registrations, enum adapters with unknown-value fallbacks and
 * per-type fallbacks, then installs them on a Moshi builder. Registration calls fill private maps
 * and lists. install adds the enum adapters and exact-type factories present at that moment, so
 * registrations made afterwards never reach the builder. The polymorphic factory it adds reads the
 * shared factories and fallbacks maps only when Moshi asks it for an adapter.
 */
package polymorphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as MoshiTypes
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import java.lang.reflect.Type
import java.util.Date
import kotlin.reflect.KClass

class PolymorphicJsonAdapterFactory() : TypeRegistry {
    private val factories = mutableMapOf<String, Types<*, *>>()
    private val adapterFactories = mutableListOf<JsonAdapter.Factory>()
    private val registeredAdapters = mutableSetOf<Pair<KClass<*>, JsonAdapter<*>>>()

    private val fallbacks = mutableMapOf<Type, (String) -> Any?>()

    private companion object {
        private fun createPolymorphicAdapter(
            owner: PolymorphicJsonAdapterFactory,
            type: Type,
            annotations: Set<*>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            // Only types whose raw class is ApiFallback or a subtype of it get the polymorphic
            // adapter; returning null lets Moshi try its next factory.
            if (!ApiFallback::class.java.isAssignableFrom(MoshiTypes.getRawType(type))) {
                return null
            }

            val factories = owner.factories
            val fallbackAdapter = owner.fallbacks[type]
            return PolymorphicJsonAdapter(moshi, factories, fallbackAdapter).nullSafe()
        }

        private fun createMatchingAdapter(
            type: Type,
            factory: (Moshi) -> JsonAdapter<*>,
            requestedType: Type,
            annotations: Set<*>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            // Each registered factory answers only for the exact type it was registered with, so a
            // request for any other type falls through.
            if (requestedType != type) {
                return null
            }
            return factory.invoke(moshi).nullSafe()
        }
    }

    override fun <T : X, P : KClass<out X>, X : Any> registerPolymorphic(
        type: Type,
        keys: List<String>,
        existingSuperTypes: List<P>,
        factory: (Moshi) -> JsonAdapter<*>,
    ): TypeRegistry {
        adapterFactories.add(
            JsonAdapter.Factory { requestedType, annotations, moshi ->
                createMatchingAdapter(type, factory, requestedType, annotations, moshi)
            },
        )
        // Each key becomes a label mapping to this type, and a later registration reusing a key
        // replaces the earlier entry.
        keys.forEach {
            factories[it] = Types<T, Any>(
                type,
                existingSuperTypes
                    .map { it.java },
            )
        }
        return this
    }

    override fun <E : Enum<E>> registerEnum(enum: KClass<E>, fallback: E?): TypeRegistry {
        val javaType = enum.java
        EnumJsonAdapter.create(javaType)
        val fallbackJsonAdapter = EnumJsonAdapter.create(javaType).withUnknownFallback(fallback)

        val adapter = fallbackJsonAdapter.nullSafe()
        registeredAdapters.add(enum to adapter)
        return this
    }

    override fun install(builder: Moshi.Builder) {
        builder.add(Date::class.java, Rfc3339DateJsonAdapter())

        AdapterRegistry.addAdapters(builder, registeredAdapters)
        adapterFactories.forEach { builder.add(it) }
        // Added last so that the enum adapters and exact-type factories added above take
        // precedence for the types they cover.
        builder.add(JsonAdapter.Factory { type, annotations, moshi ->
            createPolymorphicAdapter(this, type, annotations, moshi)
        })
    }

    override fun <T> registerFallback(
        type: Type,
        fallback: (String) -> T?,
    ): TypeRegistry {
        fallbacks[type] = fallback
        return this
    }

}
