/*
 * Reads and writes DbReference.Browsable as a JSON object holding a single id key. Reading scans
 * every key, keeps only id and skips the rest, and builds the object after the closing brace.
 * Writing always emits id alone.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DbReference_BrowsableJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Browsable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(DbReference.Browsable)"

  override fun fromJson(reader: JsonReader): DbReference.Browsable {
    var id0: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for id fails immediately because the property is non-nullable.
          id0 = nonNullStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown keys, such as a type discriminator, are consumed name and value together so
          // the reader stays aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If id never appeared, this throws a missing-property error rather than returning a partial
    // object.
    return DbReference.Browsable(
        id = id0 ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbReference.Browsable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nonNullStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
