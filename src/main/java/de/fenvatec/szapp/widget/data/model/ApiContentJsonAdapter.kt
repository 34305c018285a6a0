/*
 * Reads and writes the ApiContent wrapper object, whose single key "items" holds a list of
 * ApiContentItem. Each element is handed to whatever adapter the given Moshi instance returns for
 * that item type. Unknown keys are skipped, so only the items list survives a round trip.
 */
package de.fenvatec.szapp.widget.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent>() {
    private val options = JsonReader.Options.of("items")
    /**
     * The list type is built at runtime because a Kotlin List class literal cannot carry its
     * element type.
     */
    private val itemsAdapter = moshi.adapter<List<ApiContentItem>>(
        Types.newParameterizedType(List::class.java, ApiContentItem::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): ApiContent {
        var items: List<ApiContentItem>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for items throws, but an absent key is allowed and becomes
                // an empty list below.
                0 -> items = itemsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ApiContent(
            items = items ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiContent?) {
        // A null value is rejected here, so nullable output needs nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiContent)"
}
