// Stand-in for the Piano Analytics SDK (io.piano.android:analytics 3.x), which no registry here serves.
package io.piano.android.analytics.model

class Event private constructor(val name: String, val properties: Set<Property>) {
    class Builder(var name: String, private val properties: MutableSet<Property> = mutableSetOf()) {
        fun properties(properties: Collection<Property>): Builder = apply { this.properties += properties }

        fun properties(vararg properties: Property): Builder = apply { this.properties += properties }

        fun build() = Event(name, properties.toSet())
    }
}

@JvmInline
value class PropertyName(val key: String)

class Property private constructor(val name: PropertyName, val value: Any, val forceType: Type? = null) {
    constructor(name: PropertyName, value: String, forceType: Type? = null) : this(name, value as Any, forceType)
    constructor(name: PropertyName, value: Int, forceType: Type? = null) : this(name, value as Any, forceType)
    constructor(name: PropertyName, value: Long, forceType: Type? = null) : this(name, value as Any, forceType)
    constructor(name: PropertyName, value: Double, forceType: Type? = null) : this(name, value as Any, forceType)
    constructor(name: PropertyName, value: Boolean) : this(name, value as Any, null)
    constructor(name: PropertyName, value: Array<String>, forceType: Type? = null) : this(name, value as Any, forceType)

    override fun equals(other: Any?) = other is Property && other.name == name

    override fun hashCode() = name.hashCode()

    enum class Type { BOOLEAN, DATE, FLOAT, INTEGER, STRING, BOOLEAN_ARRAY, FLOAT_ARRAY, INTEGER_ARRAY, STRING_ARRAY }
}
