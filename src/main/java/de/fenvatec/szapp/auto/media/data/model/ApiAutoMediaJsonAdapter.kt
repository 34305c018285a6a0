/*
 * Reads and writes ApiAutoMedia as a JSON object whose only recognised key is sources, handled by
 * a list adapter for ApiAutoMediaSource. Other keys are skipped. A null or missing sources array
 * throws, so every result holds a list, which may be empty.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAutoMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoMedia>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sources")

  /**
   * Reading of each element is delegated to the adapter Moshi supplies for ApiAutoMediaSource.
   */
  private val sourcesAdapter: JsonAdapter<List<ApiAutoMediaSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiAutoMediaSource::class.java), emptySet(), "sources")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ApiAutoMedia").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiAutoMedia {
    reader.beginObject()
    var sources: List<ApiAutoMediaSource>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        // unexpectedNull covers an explicit null; missingProperty below covers a key that never
        // appeared.
        0 -> sources = sourcesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sources", "sources", reader)
      }
    }
    reader.endObject()
    return ApiAutoMedia(
      sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAutoMedia?) {
    // Accepts only non-null values; wrap the adapter with nullSafe() to allow writing null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sources")
    sourcesAdapter.toJson(writer, value_.sources)
    writer.endObject()
  }
}
