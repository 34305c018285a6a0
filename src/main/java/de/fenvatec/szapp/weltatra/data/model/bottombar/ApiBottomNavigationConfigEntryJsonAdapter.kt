/*
 * Reads and writes ApiBottomNavigationConfigEntry as a JSON object with the keys title, pageTitle,
 * reference and icon. fromJson stores each known key in a nullable local, skips unknown keys and
 * builds the entry only after the object ends, so keys may come in any order. The nested adapters
 * come from the Moshi instance given to the constructor.
 */
package de.fenvatec.szapp.weltatra.data.model.bottombar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import app.navigation4.IconType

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
class ApiBottomNavigationConfigEntryJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBottomNavigationConfigEntry>() {
  /**
   * selectName returns a name's position in this list, and the when branches 0 to 3 rely on that
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "pageTitle", "reference",
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pageTitle")

  private val apiReferenceAdapter: JsonAdapter<ApiReference> =
      moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  private val nullableIconTypeAdapter: JsonAdapter<IconType?> =
      moshi.adapter(IconType::class.java, emptySet(), "icon")

  public override fun fromJson(reader: JsonReader): ApiBottomNavigationConfigEntry {
    var title: String? = null
    var pageTitle: String? = null
    var reference: ApiReference? = null
    var icon: IconType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // title is required: an explicit JSON null throws here, while an absent key is caught
        // after the loop.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // pageTitle and icon accept null or absence, and in both cases they stay null.
        1 -> pageTitle = nullableStringAdapter.fromJson(reader)
        2 -> reference = apiReferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        3 -> icon = nullableIconTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key missing from the object throws missingProperty. With duplicate keys, the last
    // value read wins because the loop overwrites the local.
    return ApiBottomNavigationConfigEntry(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        pageTitle = pageTitle,
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        icon = icon,
    )
  }

  /**
   * Null input is refused outright. The keys are written in the same order as options, each name
   * before its value.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiBottomNavigationConfigEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("pageTitle")
    nullableStringAdapter.toJson(writer, value_.pageTitle)
    writer.name("reference")
    apiReferenceAdapter.toJson(writer, value_.reference)
    writer.name("icon")
    nullableIconTypeAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  /**
   * Names the adapter by its target type, for logs and debugging.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiBottomNavigationConfigEntry").append(')') }
}
