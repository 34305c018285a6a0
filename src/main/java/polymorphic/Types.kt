/*
 * Pairs a Java type with its registered parent types.
 */
package polymorphic

import java.lang.reflect.Type

data class Types<T : P, P>(
    val type: Type,
    val parents: List<P>,
)
