/*
 * Converts ApiHorizontalNavigationConfig to and from a JSON object whose only key, "content",
 * holds an array of arrays of entries. Every inner entry is read or written by the adapter that
 * the Moshi instance resolves for ApiHorizontalNavigationConfigEntry. Other keys are skipped, and
 * "content" must be present and non-null.
 */
package de.fenvatec.szapp.core.baseapp.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName",
          "DEPRECATION",
          "JsonAdapterAnnotationOmitted",
          "MayBeConstant",
          "RedundantVisibilityModifier",
          "unused")
public class ApiHorizontalNavigationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiHorizontalNavigationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * Built from a nested List type, so one adapter handles both array levels and the entries inside
   * them.
   */
  private val listAdapter: JsonAdapter<List<List<ApiHorizontalNavigationConfigEntry>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, ApiHorizontalNavigationConfigEntry::class.java)),
      emptySet(), "content")

  public override fun fromJson(reader: JsonReader): ApiHorizontalNavigationConfig {
    var content: List<List<ApiHorizontalNavigationConfigEntry>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null is rejected, but an empty outer or inner array is accepted as an empty list.
        0 -> content = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This throws if the object had no "content" key, for example for an empty object.
    return ApiHorizontalNavigationConfig(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiHorizontalNavigationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiHorizontalNavigationConfig").append(')')
    }
}
