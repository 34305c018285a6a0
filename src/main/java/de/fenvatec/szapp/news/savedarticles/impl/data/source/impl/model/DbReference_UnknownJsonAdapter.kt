/*
 * Writes a DbReference.Unknown as an empty object and reads any JSON object back as a fresh
 * Unknown. Every field is skipped, including a labelKey. Writing a null value throws unless the
 * adapter is wrapped with nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class DbReference_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Unknown>() {
    /**
     * With no names listed, selectName returns -1 for every field, so each one is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toJson(writer: JsonWriter, value_: DbReference.Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.Unknown {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is read, so {"a":1} and {} both give an equal Unknown.
        return DbReference.Unknown()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Unknown)"
}
