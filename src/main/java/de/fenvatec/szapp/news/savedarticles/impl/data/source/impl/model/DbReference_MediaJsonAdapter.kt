/*
 * Reads and writes a DbReference.Media as a JSON object with one required field, "id". Writing
 * emits only id. Reading skips every unlisted name. It throws unexpectedNull for an explicit null
 * id and missingProperty when id never appears, so a Media always carries an id. Passing null to
 * toJson throws, so nullable use needs nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class DbReference_MediaJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Media>() {
    /**
     * Only "id" is listed, so selectName yields 0 for id and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value_: DbReference.Media?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.Media {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","x":1} gives Media(id="a"), because x is skipped.
        return DbReference.Media(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Media)"
}
