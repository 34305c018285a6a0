/*
 * Reads and writes ApiNavigationConfig as a JSON object with a single content field. The list
 * itself is handled by a List<ApiNavigation> adapter taken from the given Moshi instance.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class ApiNavigationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiNavigationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val listOfApiNavigationAdapter: JsonAdapter<List<ApiNavigation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiNavigation::class.java),
      emptySet(), "content")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiNavigationConfig").append(')') }

  public override fun fromJson(reader: JsonReader): ApiNavigationConfig {
    var content_: List<ApiNavigation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for content and -1 for any other key, which is skipped; if content
      // appears twice, the later value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once.
        0 -> content_ = listOfApiNavigationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing content key throws here, so an empty object fails, while {"content": []} gives an
    // empty list.
    return ApiNavigationConfig(
        content = content_ ?: throw Util.missingProperty("content", "content",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: ApiNavigationConfig?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only content is written, so unknown keys skipped on read are not written back.
    writer.beginObject()
    writer.name("content")
    listOfApiNavigationAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
