/*
 * Reads and writes a DbReference.Native as a JSON object with a required "type" and an optional
 * "id". Writing always emits both names, with id possibly written as null. Reading matches names
 * through the options table, skips unlisted ones such as the polymorphic labelKey, and rejects a
 * missing or null type. Each field has its own String adapter. A null value on write throws unless
 * the adapter is wrapped with nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class DbReference_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Native>() {
    /**
     * Index 0 is type and index 1 is id, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    private val typeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value_: DbReference.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.Native {
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                // Unlike type, a null or absent id is accepted and stays null.
                1 -> id = idAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"t"} gives Native(type="t", id=null), while {"id":"1"} throws
        // missingProperty for type.
        return DbReference.Native(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Native)"
}
