package app.serialization

import Ea.M_2
import Ea.P_2
import Ea.r_2
import dn.d_2
import java.lang.reflect.Type

/**
 * Each register call returns a TypeRegistry, so registrations can be chained before install.
 */
interface TypeRegistry {
    fun <T : X, P : d_2<out X>, X> registerPolymorphic(
        type: Type,
        typeIds: List<String>,
        parents: List<P>,
        factory: (P_2) -> r_2,
    ): TypeRegistry

    fun <T> registerFallback(type: Type, fallback: (String) -> T): TypeRegistry

    fun <E : Enum<E>> registerEnum(enumClass: d_2<E>, fallback: E): TypeRegistry

    fun install(builder: M_2)
}
