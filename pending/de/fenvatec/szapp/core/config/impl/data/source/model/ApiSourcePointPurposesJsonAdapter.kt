/*
 * Maps ApiSourcePointPurposes to and from a JSON object holding a single string under
 * "personalization". fromJson skips other keys. It rejects an explicit null at once and an absent
 * key only after the object closes. toJson always writes the key.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiSourcePointPurposesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSourcePointPurposes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personalization")

  private val personalizationAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "personalization")

  public override fun fromJson(reader: JsonReader): ApiSourcePointPurposes {
    reader.beginObject()
    // Null after the loop means the key was never seen. A repeated key keeps its last value.
    var personalization: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          personalization = personalizationAdapter.fromJson(reader)
          // This catches "personalization": null while reading, before any later keys are
          // consumed.
          if (personalization == null) {
            throw Util.unexpectedNull("personalization", "personalization", reader)
          }
        }
      }
    }
    reader.endObject()
    // For input {} the loop body never runs, so this check throws missingProperty.
    if (personalization == null) {
      throw Util.missingProperty("personalization", "personalization", reader)
    }
    return ApiSourcePointPurposes(
        personalization = personalization
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSourcePointPurposes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personalization")
    personalizationAdapter.toJson(writer, value_.personalization)
    writer.endObject()
  }

  /**
   * The capacity of 44 is 21 characters of prefix, 22 of class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiSourcePointPurposes").append(')') }
}
