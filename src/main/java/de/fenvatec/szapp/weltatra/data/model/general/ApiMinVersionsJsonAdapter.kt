/*
 * Converts between JSON objects and ApiMinVersions, which carry a single required "android"
 * string. fromJson skips other keys, throws if android is null, and throws after endObject if
 * android is absent. toJson writes only that key.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiMinVersionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiMinVersions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "android")

  override fun toString(): String = "GeneratedJsonAdapter(ApiMinVersions)"

  override fun fromJson(reader: JsonReader): ApiMinVersions {
    var android: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "android", the only option; any other key gives -1 and is skipped together with
      // its value.
      when (reader.selectName(options)) {
        0 -> {
          android = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android",
              "android", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"ios":"1.0"} reads fine to the end but then fails here as a missing property.
    return ApiMinVersions(
        android = android ?: throw Util.missingProperty("android", "android", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMinVersions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    stringAdapter.toJson(writer, value_.android)
    writer.endObject()
  }
}
