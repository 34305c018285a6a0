/*
 * Reads and writes ApiZenvoNoItem as a JSON object for Moshi. fromJson gathers each known field
 * into a local, skips unknown names with their values, and builds the item only after endObject. A
 * missing or null legacyId therefore fails with a JsonDataException, while reference may be absent
 * or null. toJson writes both names in a fixed order through the same delegate adapters used for
 * reading.
 */
package de.fenvatec.szapp.migration.sz.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference

class ApiZenvoNoItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiZenvoNoItem>() {
    /**
     * The index order here fixes the branch numbers below: 0 is legacyId and 1 is reference.
     * Reordering one without the other mixes the fields up.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("legacyId", "reference")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "legacyId")
    private val referenceAdapter: JsonAdapter<ApiReference> =
        moshi.adapter<ApiReference>(ApiReference::class.java, emptySet(), "reference")

    override fun toString(): String = "GeneratedJsonAdapter(ApiZenvoNoItem)"

    override fun fromJson(reader: JsonReader): ApiZenvoNoItem {
        var legacyId: String? = null
        var reference: ApiReference? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. A later
            // null legacyId throws even after a valid one was read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> legacyId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("legacyId", "legacyId", reader)
                1 -> reference = referenceAdapter.fromJson(reader)
                else -> continue
            }
        }
        reader.endObject()
        val result = ApiZenvoNoItem(
            legacyId = legacyId ?:
            throw Util.missingProperty("legacyId", "legacyId", reader),
            reference = reference)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiZenvoNoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legacyId")
        stringAdapter.toJson(writer, value_.legacyId)
        writer.name("reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.endObject()
    }
}
