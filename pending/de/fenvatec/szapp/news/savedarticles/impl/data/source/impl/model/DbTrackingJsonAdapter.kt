/*
 * Serializes DbTracking as a JSON object with the keys "firebase", "ivw", "kilkaya" and "piano",
 * and one Moshi Map<String, Any> adapter is shared by all four fields. fromJson starts every field
 * as null, fills those whose names appear and skips unknown names, so a missing key yields a null
 * map. toJson always writes all four names and hands each map, null or not, to the map adapter as
 * it is.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class DbTrackingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DbTracking>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firebase", "ivw", "kilkaya",
      "piano")

  /**
   * The "firebase" name only labels this adapter lookup; the same instance decodes and encodes all
   * four maps.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
      "firebase")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DbTracking").append(')') }

  override fun fromJson(reader: JsonReader): DbTracking {
    var firebase: Map<String, Any>? = null
    var ivw: Map<String, Any>? = null
    var kilkaya: Map<String, Any>? = null
    var piano: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch number is the position of a name in options, and -1 means the name matched
      // none of them.
      when (reader.selectName(options)) {
        0 -> firebase = mapAdapter.fromJson(reader)
        1 -> ivw = mapAdapter.fromJson(reader)
        2 -> kilkaya = mapAdapter.fromJson(reader)
        3 -> piano = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DbTracking(
          firebase = firebase,
          ivw = ivw,
          kilkaya = kilkaya,
          piano = piano
      )
  }

  override fun toJson(writer: JsonWriter, value_: DbTracking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firebase")
    mapAdapter.toJson(writer, value_.firebase)
    writer.name("ivw")
    mapAdapter.toJson(writer, value_.ivw)
    writer.name("kilkaya")
    mapAdapter.toJson(writer, value_.kilkaya)
    writer.name("piano")
    mapAdapter.toJson(writer, value_.piano)
    writer.endObject()
  }
}
