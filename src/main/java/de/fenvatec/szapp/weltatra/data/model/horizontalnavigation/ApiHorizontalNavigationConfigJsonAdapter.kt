/*
 * Reads and writes ApiHorizontalNavigationConfig, whose only field is content, a list of lists of
 * entries. Decoding and encoding of the nested lists are handed to contentAdapter, which Moshi
 * builds for the nested List type and which uses an entry adapter for each element.
 */
package de.fenvatec.szapp.weltatra.data.model.horizontalnavigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiHorizontalNavigationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ApiHorizontalNavigationConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    /**
     * The parameterized type must match the field's List of List type exactly, so that Moshi wraps
     * list adapters around the entry adapter.
     */
    private val contentAdapter: JsonAdapter<List<List<ApiHorizontalNavigationConfigEntry>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, ApiHorizontalNavigationConfigEntry::class.java),
        ),
        emptySet(),
        "content",
    )

    override fun fromJson(reader: JsonReader): ApiHorizontalNavigationConfig {
        reader.beginObject()

        var content: List<List<ApiHorizontalNavigationConfigEntry>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for content throws here, while an absent content throws later
                // through missingProperty.
                0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (content == null) throw Util.missingProperty("content", "content", reader)
        return ApiHorizontalNavigationConfig(content)
    }

    override fun toJson(writer: JsonWriter, value: ApiHorizontalNavigationConfig?) {
        // Writes the single content name and delegates both levels of arrays to contentAdapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(51) { append("GeneratedJsonAdapter(ApiHorizontalNavigationConfig)") }
    }
}
