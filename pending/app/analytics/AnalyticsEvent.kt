/*
 * Carries an event name and its property set, created only through Builder; toBuilder copies the
 * properties into a new mutable set, and build wraps the builder's set as read-only.
 */
package app.analytics

import java.util.Collections

class AnalyticsEvent private constructor(
    val name: String,
    val properties: Set<Header>
) {

    companion object AnalyticsEventCompanion

    fun toBuilder() = Builder(name, properties.toMutableSet())

    data class Builder(
        private var name: String,
        private val properties: MutableSet<Header> = mutableSetOf()
    ) {
        fun addProperties(properties: Collection<Header>) = apply { this.properties.addAll(properties) }

        fun addProperty(vararg properties: Header) = apply { this.properties.addAll(properties) }

        fun build(): AnalyticsEvent {
            // Blank also covers whitespace-only names such as "  ", not just the empty name.
            if (name.isBlank()) {
                throw IllegalStateException("Event name should be filled")
            }
            return AnalyticsEvent(name, Collections.unmodifiableSet(properties))
        }
    }
}
