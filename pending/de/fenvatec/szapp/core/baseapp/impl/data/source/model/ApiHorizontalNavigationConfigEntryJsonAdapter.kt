/*
 * Converts ApiHorizontalNavigationConfigEntry to and from a JSON object with Moshi. fromJson
 * matches each key against options, parses its value with the String, nullable String or Reference
 * adapter and keeps it in a local; unknown keys are skipped. When the object closes, the entry is
 * built directly because no property has a default, and any required value that is still missing
 * raises an error. toJson writes the four properties in a fixed order.
 */
package de.fenvatec.szapp.core.baseapp.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import navigation.Reference

@Suppress("ClassName",
          "DEPRECATION",
          "JsonAdapterAnnotationOmitted",
          "MayBeConstant",
          "RedundantVisibilityModifier",
          "unused")
public class ApiHorizontalNavigationConfigEntryJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiHorizontalNavigationConfigEntry>() {
  /**
   * Key positions here are the 0 to 3 branch numbers in fromJson, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "trackingName",
      "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "trackingName")

  private val referenceAdapter: JsonAdapter<Reference> = moshi.adapter(Reference::class.java,
      emptySet(), "reference")

  public override fun fromJson(reader: JsonReader): ApiHorizontalNavigationConfigEntry {
    var type: String? = null
    var title: String? = null
    var trackingName: String? = null
    var reference: Reference? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // trackingName accepts JSON null and stays null when the key is absent.
        2 -> trackingName = nullableStringAdapter.fromJson(reader)
        3 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next key, so extra fields
          // in the JSON are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears more than once keeps its last value, and a missing type, title or
    // reference throws here, after the whole object has been read.
    return ApiHorizontalNavigationConfigEntry(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        trackingName = trackingName,
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  /**
   * A null entry is rejected rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiHorizontalNavigationConfigEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("trackingName")
    nullableStringAdapter.toJson(writer, value_.trackingName)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }

  /**
   * The capacity 56 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ApiHorizontalNavigationConfigEntry").append(')')
    }
}
