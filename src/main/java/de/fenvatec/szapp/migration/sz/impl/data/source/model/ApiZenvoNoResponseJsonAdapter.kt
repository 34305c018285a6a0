/*
 * Reads and writes ApiZenvoNoResponse as a JSON object with a single items array, handing the
 * array to the list adapter. Unknown names are skipped together with their values, so extra fields
 * in the payload are tolerated. The object is built only after endObject. A missing items key or
 * an explicit null fails with a JsonDataException, while an empty array gives an empty list.
 */
package de.fenvatec.szapp.migration.sz.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiZenvoNoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiZenvoNoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Each element goes through the ApiZenvoNoItem adapter that Moshi supplies, so one
     * bad element fails the whole response.
     */
    private val listAdapter: JsonAdapter<List<ApiZenvoNoItem>> =
        moshi.adapter<List<ApiZenvoNoItem>>(
        Types.newParameterizedType(List::class.java, ApiZenvoNoItem::class.java),
        emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(ApiZenvoNoResponse)"

    /**
     * A repeated items key replaces the earlier list, so only the last array survives.
     */
    override fun fromJson(reader: JsonReader): ApiZenvoNoResponse {
        var items: List<ApiZenvoNoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> items = listAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("items", "items", reader)
                else -> continue
            }
        }
        reader.endObject()
        val result = ApiZenvoNoResponse(
            items = items ?:
        throw Util.missingProperty("items", "items", reader))
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiZenvoNoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // items is always written, even when the list is empty, giving {"items":[]} for an empty
        // list.
        listAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
