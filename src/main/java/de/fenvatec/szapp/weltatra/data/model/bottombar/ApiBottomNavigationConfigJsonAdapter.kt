/*
 * Reads and writes ApiBottomNavigationConfig as a JSON object whose one known key is content, an
 * array of entries. The array goes to a list adapter that Moshi builds for
 * List<ApiBottomNavigationConfigEntry>, and that adapter parses each element in turn. Other keys
 * are skipped.
 */
package de.fenvatec.szapp.weltatra.data.model.bottombar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "LocalVariableName",
  "PropertyName",
  "RemoveRedundantQualifierName",
  "UnusedImport",
  "unused",
  "MaxLineLength",
  "DEPRECATION"
)
class ApiBottomNavigationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBottomNavigationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi can choose an entry adapter for
   * each list element.
   */
  private val listOfApiBottomNavigationConfigEntryAdapter:
      JsonAdapter<List<ApiBottomNavigationConfigEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBottomNavigationConfigEntry::class.java),
      emptySet(), "content")

  public override fun fromJson(reader: JsonReader): ApiBottomNavigationConfig {
    var content: List<ApiBottomNavigationConfigEntry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // content: null throws at once, while an empty array is accepted and yields a config with
        // no entries.
        0 -> content = listOfApiBottomNavigationConfigEntryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without content, such as {}, fails here with missingProperty.
    return ApiBottomNavigationConfig(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * Null input is refused, and a non-null config always writes exactly one key, content.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiBottomNavigationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfApiBottomNavigationConfigEntryAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiBottomNavigationConfig").append(')') }
}
