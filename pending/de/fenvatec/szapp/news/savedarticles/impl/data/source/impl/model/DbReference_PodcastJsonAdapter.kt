/*
 * Converts DbReference.Podcast to and from a JSON object holding one string, "id", through Moshi.
 * fromJson matches each name against a one-entry options table, hands the value to the shared
 * String adapter and skips any other name; toJson writes the single field back.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DbReference_PodcastJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DbReference.Podcast>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DbReference.Podcast").append(')') }

  override fun fromJson(reader: JsonReader): DbReference.Podcast {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, and a repeated "id" key keeps the
        // last value read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "id" is only noticed once the whole object has been read, and it is then reported
    // as missingProperty.
    return DbReference.Podcast(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbReference.Podcast?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
