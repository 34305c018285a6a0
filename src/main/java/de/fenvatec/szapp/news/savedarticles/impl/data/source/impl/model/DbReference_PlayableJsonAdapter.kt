/*
 * Reads and writes a DbReference.Playable as a JSON object with one required field, "id". Writing
 * emits only id. Reading skips every other name. It fails with unexpectedNull on an explicit null
 * id and with missingProperty when id is absent, so every Playable read back has an id. A null
 * value passed to toJson throws, so nullable callers must use nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class DbReference_PlayableJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Playable>() {
    /**
     * The single option means selectName gives 0 for id and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value_: DbReference.Playable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.Playable {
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
        // Example: {"id":"p"} gives Playable(id="p"), while {"id":null} throws unexpectedNull.
        return DbReference.Playable(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Playable)"
}
