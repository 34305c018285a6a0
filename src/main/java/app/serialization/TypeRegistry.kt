/*
 * Collects Moshi adapter registrations for polymorphic types, string-based fallbacks and enums
 * with an optional fallback constant, then applies them to a Moshi builder through install. Each
 * register call returns a TypeRegistry, so registrations can be chained before install.
 */
package app.serialization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass
import java.lang.reflect.Type

interface TypeRegistry {
    fun <T : X, P : KClass<out X>, X : Any> registerPolymorphic(
        type: Type,
        keys: List<String>,
        existingSuperTypes: List<P>,
        factory: (Moshi) -> JsonAdapter<*>,
    ): TypeRegistry

    fun <T> registerFallback(type: Type, fallback: (String) -> T?): TypeRegistry

    fun <E : Enum<E>> registerEnum(enum: KClass<E>, fallback: E?): TypeRegistry

    fun install(builder: Moshi.Builder)
}
