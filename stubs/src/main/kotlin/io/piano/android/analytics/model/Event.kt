// Stand-in for the Piano Analytics SDK (io.piano.android:analytics 3.x), which no registry here serves.
package io.piano.android.analytics.model

/**
 * Builder gathers properties into a set, and build copies that set into the Event. Property
 * equality uses only the name, so a repeated name keeps the first value and drops later ones.
 */
class Event private constructor(val name: String, val properties: Set<Property>) {
    class Builder(var name: String, private val properties: MutableSet<Property> = mutableSetOf()) {
        fun properties(properties: Collection<Property>): Builder = apply { this.properties += properties }

        fun properties(vararg properties: Property): Builder = apply { this.properties += properties }

        fun build() = Event(name, properties.toSet())
    }
}

@JvmInline
value class PropertyName(val key: String)

class Property private constructor(val name: PropertyName, val value: Any) {
    constructor(name: PropertyName, value: String) : this(name, value as Any)
    constructor(name: PropertyName, value: Int) : this(name, value as Any)
    constructor(name: PropertyName, value: Long) : this(name, value as Any)
    constructor(name: PropertyName, value: Double) : this(name, value as Any)
    constructor(name: PropertyName, value: Boolean) : this(name, value as Any)
    constructor(name: PropertyName, value: Array<String>) : this(name, value as Any)

    override fun equals(other: Any?) = other is Property && other.name == name

    override fun hashCode() = name.hashCode()
}
