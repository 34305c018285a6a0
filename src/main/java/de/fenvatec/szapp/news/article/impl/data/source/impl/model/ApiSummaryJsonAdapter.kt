/*
 * Reads and writes ApiSummary as a JSON object with "type" and "list", skipping any other keys.
 * The list is handled by a Moshi adapter for List<ApiText>, so each element is parsed by whatever
 * adapter Moshi supplies for ApiText. A bit mask records whether "type" was read. That choice
 * decides between the plain constructor and a cached reflective call to Kotlin's defaults
 * constructor, which fills in the default type when the key is absent.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

class ApiSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSummary>() {
    /**
     * Filled on the first fromJson call that lacks "type", then reused. Volatile lets other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSummary>? = null

    /**
     * Index 0 is "type" and index 1 is "list"; unlisted keys give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Built from a parameterized List<ApiText> type so that element types are not lost to erasure.
     */
    private val listAdapter: JsonAdapter<List<ApiText>> =
        moshi.adapter(
            Types
                .newParameterizedType(List::class.java, ApiText::class.java),
            emptySet(), "list")

    override fun fromJson(reader: JsonReader): ApiSummary {
        var type: String? = null
        var list: List<ApiText>? = null
        // -1 sets every bit, so each parameter with a default starts out as "use default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both parts keeps the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for type is an error, not a request for the default.
                    type = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type", reader)
                    // Clears bit 0 only. Because list has no default, it needs no bit.
                    mask = 0xfffffffe.toInt()
                }
                // A null list fails here. An empty array is accepted and yields an empty list.
                1 -> list = listAdapter.fromJson(reader) ?:
                        throw unexpectedNull("list", "list", reader)
            }
        }
        reader.endObject()
        // True only after "type" was read, so the cast below cannot meet null.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiSummary(
                type = type as String,
                list = list ?: throw missingProperty("list", "list", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
            ApiSummary::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Arguments follow the synthetic signature (String, List, int, marker). When type is
            // absent, the null passed for it is replaced by the default because bit 0 is still
            // set.
            return localConstructor.newInstance(
                type,
                list ?: throw missingProperty("list", "list", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: ApiSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in declaration order, and type is included even when it is the default.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSummary)"
}
