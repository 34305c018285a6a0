/*
 * Converts a set of Header objects to and from one flat JSON object through the wrapped map
 * adapter. Writing builds each key from the prefix and the lowercased name; reading splits keys
 * back apart and drops entries whose value type is not listed.
 */
package app.events

import Ea.JsonAdapter
import Ea.JsonReader
import Ea.JsonWriter
import app.analytics.Header
import app.analytics.HeaderNames

internal class AttributeSetAdapter(
    private val mapAdapter: JsonAdapter<Map<*, *>>,
) : JsonAdapter<Set<Header>>() {
    override fun toJson(writer: JsonWriter, value: Set<Header>?) {
        // Keys are written as "prefix:name", or just "name" when there is no prefix
        val headers: MutableMap<String, Any?> =
            requireNotNull(value) { "Required value was null." }
                .associateTo(mutableMapOf()) {
                    val displayName = it.prefix?.prefix?.plus(":") ?: ""
                    // Because associateTo overwrites, headers with the same prefix whose names
                    // differ only in case end up as one key, and the last one iterated wins.
                    val name = it.name.lowercase()
                    "$displayName$name" to it.value
                }
        mapAdapter.toJson(writer, headers)
    }

    override fun fromJson(reader: JsonReader): Set<Header>? {
        val headers = (mapAdapter.fromJson(reader) as Map<*, *>?)?.entries?.mapNotNullTo(
            destination = mutableSetOf(),
        ) { (name, value) ->
            when (value) {
                is String, is Int, is Long, is Double, is Boolean, is Array<*> -> {
                    name as String
                    // Only the first colon splits, so "p:a:b" gives prefix "p" and name "a:b";
                    // without a colon the index is -1 and the whole key is the name.
                    val displayName = name.indexOf(':')
                    val actualName = name.substring(displayName + 1)
                    val prefixString: String? =
                        if (displayName == -1) {
                            null
                        } else {
                            name.substring(0, displayName)
                        }
                    // A prefix string that matches no HeaderPrefix entry gives a header with no
                    // prefix.
                    val headerPrefix = prefixString?.let { prefix ->
                        Header.HeaderPrefix.entries.find { it.prefix == prefix }
                    }
                    Header(HeaderNames[actualName], value, headerPrefix)
                }

                else -> null
            }
        }
        return headers
    }

    companion object
}
