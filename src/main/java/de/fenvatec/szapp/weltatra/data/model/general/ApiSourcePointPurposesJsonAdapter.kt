/*
 * Reads and writes ApiSourcePointPurposes as a JSON object with one required "personalization"
 * string, delegated to a String adapter from Moshi. Any other keys are skipped when reading.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiSourcePointPurposesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiSourcePointPurposes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personalization")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "personalization")

  public override fun fromJson(reader: JsonReader): ApiSourcePointPurposes {
    var personalization: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws here; if the key repeats, the last string read is kept.
        0 -> personalization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personalization", "personalization", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object lacks personalization, as in {}, construction throws a missing-property error
    // instead of returning a partial value.
    return ApiSourcePointPurposes(
      personalization = personalization ?: throw Util.missingProperty("personalization", "personalization", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSourcePointPurposes?) {
    // Writing null is refused; a nullSafe() wrapper is needed for nullable output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personalization")
    stringAdapter.toJson(writer, value_.personalization)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ApiSourcePointPurposes"})"
}
