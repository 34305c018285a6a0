/*
 * Holds the ordered name-to-type pairs of a multi-field value class and a map of them built once,
 * so name lookups come from the map.
 */
package descriptors

import names.Name

class MultiFieldValueClassRepresentation<Type : Any>(val underlyingPropertyNamesToTypes: List<Pair<Name, Type>>) : ComponentFactory() {
    val propertyTypesByName: Map<Name, Type>

    init {
        val propertyTypesByName = underlyingPropertyNamesToTypes.toMap()
        // toMap keeps one entry per name, so a map smaller than the list means a repeated name,
        // which is rejected.
        if (propertyTypesByName.size != underlyingPropertyNamesToTypes.size)
            throw IllegalArgumentException("Some properties have the same names")
        this.propertyTypesByName = propertyTypesByName
    }

    override fun containsName(name: Name) = propertyTypesByName.containsKey(name)

    override fun toString(): String =
        "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=$underlyingPropertyNamesToTypes)"
}
