/*
 * Adapter factory that answers only for baseType with no annotations and returns null for every
 * other request. For a matching type it looks up an adapter for each subtype through moshi.b. It
 * then passes labelKey, labels, subtypes, those adapters and fallbackEnabled to EventDispatcher
 * and returns its h() result.
 */
package app.state

import java.lang.reflect.Type

internal class PolymorphicAdapterFactory(
        private val baseType: Class<*>,
        private val labelKey: String,
        private val labels: List<String>,
        private val subtypes: List<Type>,
        internal val fallbackEnabled: Boolean) : Ea.q_2 {

    override fun a(type: Type, annotations: Set<Annotation>, moshi: Ea.P_2): Ea.r_2<*>? {
        if (Ea.W_2.d(type) != baseType || annotations.isNotEmpty()) return null
        // The adapter list runs parallel to subtypes, so index i holds the adapter for
        // subtypes[i].
        return EventDispatcher(labelKey, labels, subtypes,
                subtypes.mapTo(ArrayList(subtypes.size)) { moshi.b(it) }, fallbackEnabled).h()
    }
}
