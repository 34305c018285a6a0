/*
 * Converts ApiActivePodcastEpisodesContainer to and from JSON with Moshi; type and title are both
 * required strings, so a JSON null or an absent name throws instead of building the object.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiActivePodcastEpisodesContainerJsonAdapter(
  `moshi`: Moshi,
) : JsonAdapter<ApiActivePodcastEpisodesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiActivePodcastEpisodesContainer").append(')') }

  /**
   * Unknown names are skipped, and a repeated name keeps its last value, because each read
   * overwrites the local.
   */
  override fun fromJson(reader: JsonReader): ApiActivePodcastEpisodesContainer {
    var type: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull covers a name that is present with null; missingProperty at
          // construction covers a name that was never seen.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // No defaults exist, so there is no mask or reflection: the constructor is called directly
    // once both locals are set.
    return ApiActivePodcastEpisodesContainer(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  /**
   * Writes type, then title; a null container throws and needs nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ApiActivePodcastEpisodesContainer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
