/*
 * Converts ApiVendor values to and from JSON with Moshi, using a delegate adapter for each field
 * that is obtained from the Moshi instance once, at construction. fromJson matches each key
 * against a precomputed options table and collects values into locals. It skips unknown keys and
 * builds the vendor only after the whole object is read. A null or absent "name" makes reading
 * fail, while "id" and "purposes" may be null or absent. toJson always writes the keys id, name
 * and purposes in that order.
 */
package de.fenvatec.szapp.news.embed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiVendorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVendor>() {
    /**
     * The index of each name here is what selectName returns, and the when in fromJson relies on
     * it: 0 is id, 1 is name, 2 is purposes. Reordering this list without changing the branches
     * assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "purposes",
    )

    /**
     * Typed as nullable, so a JSON null for "id" is accepted and stored as null.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Declared non-null, but fromJson can still return null for a JSON null; the name branch below
     * checks for that.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val purposesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "purposes",
    )

    override fun fromJson(reader: JsonReader): ApiVendor {
        var id: String? = null
        var name: String? = null
        var purposes: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                // A "name" that is present but null throws unexpectedNull here. A missing "name"
                // is caught later by missingProperty.
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                // A null or missing "purposes" is passed on as null.
                2 -> purposes = purposesAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value must be skipped so the reader lands on the next
                    // key. For example, {"id":"a","x":1,"name":"b"} reads as id a and name b.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiVendor(
            id = id,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            purposes = purposes,
        )
    }

    /**
     * Null input is rejected; callers needing null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiVendor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value_.purposes)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(ApiVendor)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("ApiVendor")
        append(')')
    }
}
