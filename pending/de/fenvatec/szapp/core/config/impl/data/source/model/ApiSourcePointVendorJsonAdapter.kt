/*
 * Converts ApiSourcePointVendor to and from a JSON object with the keys "id" and
 * "restartRequired", each handled by its own child adapter. fromJson fills nullable locals and
 * skips unknown keys. It throws on an explicit null or an absent key. toJson writes both keys in
 * that order.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiSourcePointVendorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSourcePointVendor>() {
  /**
   * selectName returns 0 for "id", 1 for "restartRequired" and -1 otherwise.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "restartRequired")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val restartRequiredAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "restartRequired")

  public override fun fromJson(reader: JsonReader): ApiSourcePointVendor {
    reader.beginObject()
    var id: String? = null
    // This is a nullable Boolean so that a missing key can be told apart from false.
    var restartRequired: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          restartRequired = restartRequiredAdapter.fromJson(reader)
          // A JSON null for the flag is rejected here instead of being treated as false.
          if (restartRequired == null) {
            throw Util.unexpectedNull("restartRequired", "restartRequired", reader)
          }
        }
      }
    }
    reader.endObject()
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    // For example, {"id":"x"} passes the id check and fails here, because restartRequired was
    // never assigned.
    if (restartRequired == null) {
      throw Util.missingProperty("restartRequired", "restartRequired", reader)
    }
    return ApiSourcePointVendor(
        id = id,
        restartRequired = restartRequired
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSourcePointVendor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("restartRequired")
    restartRequiredAdapter.toJson(writer, value_.restartRequired)
    writer.endObject()
  }

  /**
   * The capacity of 42 is 21 characters of prefix, 20 of class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiSourcePointVendor").append(')') }
}
