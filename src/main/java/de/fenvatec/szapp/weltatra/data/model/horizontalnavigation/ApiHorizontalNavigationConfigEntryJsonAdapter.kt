/*
 * Reads and writes ApiHorizontalNavigationConfigEntry as a JSON object with Moshi. fromJson walks
 * the object's names once, matches each against options and decodes its value with one of three
 * delegate adapters taken from the Moshi instance. Required fields are checked only after the
 * object has been closed. toJson writes all four names in a fixed order.
 */
package de.fenvatec.szapp.weltatra.data.model.horizontalnavigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference

class ApiHorizontalNavigationConfigEntryJsonAdapter(moshi: Moshi) : JsonAdapter<ApiHorizontalNavigationConfigEntry>() {
    /**
     * The positions 0 to 3 here are the branch numbers in fromJson's when, so this order must stay
     * in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "trackingName", "reference")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Decodes the same String type, but unlike the type and title branches its null result is kept
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trackingName")
    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

    override fun fromJson(reader: JsonReader): ApiHorizontalNavigationConfigEntry {
        reader.beginObject()

        // The locals start as null so the checks after endObject can tell a missing required name
        // from a present one.
        var type: String? = null
        var title: String? = null
        var trackingName: String? = null
        var reference: ApiReference? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a name appears twice, the later value overwrites the earlier one; an explicit
                // JSON null throws here instead of counting as missing.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> trackingName = nullableStringAdapter.fromJson(reader)
                3 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent trackingName is accepted and stays null.
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (title == null) throw Util.missingProperty("title", "title", reader)
        if (reference == null) throw Util.missingProperty("reference", "reference", reader)
        return ApiHorizontalNavigationConfigEntry(type, title, trackingName, reference)
    }

    override fun toJson(writer: JsonWriter, value: ApiHorizontalNavigationConfigEntry?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The names are written in the same order as options.
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("trackingName")
        nullableStringAdapter.toJson(writer, value.trackingName)
        writer.name("reference")
        referenceAdapter.toJson(writer, value.reference)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(56) { append("GeneratedJsonAdapter(ApiHorizontalNavigationConfigEntry)") }
    }
}
