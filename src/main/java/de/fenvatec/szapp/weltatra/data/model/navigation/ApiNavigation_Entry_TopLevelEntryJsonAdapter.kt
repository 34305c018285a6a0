/*
 * Converts between JSON objects and ApiNavigation.Entry.TopLevelEntry values, which have the same
 * seven properties as a subsection. fromJson reads known fields in any order and skips unknown
 * ones. It records in mask0 whether "type" was present, then builds the object directly or via a
 * cached reflective constructor that applies the default for "type". "name" and "elements" must be
 * present and non-null. toJson emits all seven properties in a fixed order, delegating each value
 * to its adapter.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import app.navigation4.IconType

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import java.lang.reflect.Constructor

class ApiNavigation_Entry_TopLevelEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNavigation.Entry.TopLevelEntry>() {
  /**
   * Each name's position is its selectName index and must stay aligned with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "label", "tracking", "reference", "elements",
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

  private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  /**
   * Built from a parameterized List<ApiNavigation> type so that Moshi supplies a list adapter
   * whose items go through the ApiNavigation adapter, allowing nested children.
   */
  private val elementsAdapter: JsonAdapter<List<ApiNavigation>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiNavigation::class.java), emptySet(),
      "elements")

  private val iconAdapter: JsonAdapter<IconType> = moshi.adapter(IconType::class.java, emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<ApiNavigation.Entry.TopLevelEntry>? = null

  override fun fromJson(reader: JsonReader): ApiNavigation.Entry.TopLevelEntry {
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var tracking: ApiTracking? = null
    var reference: ApiReference? = null
    var elements: List<ApiNavigation>? = null
    var icon: IconType? = null
    // Bit 0 stays set while "type" is unread; it is cleared only after a non-null value arrives.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognised names and their values are skipped, and a repeated recognised name overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // Bit 0 cleared: "type" was present, so its default value is not needed.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A null "name" fails here with unexpectedNull, while a missing one fails after the loop
        // with missingProperty.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> reference = referenceAdapter.fromJson(reader)
        // A JSON null for "elements" is rejected at once; an empty array is accepted.
        5 -> elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
            "elements", reader)
        // Stored without a null check, like tracking and reference.
        6 -> icon = iconAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: when "type" is read, -1 and 0xFFFFFFFE leaves 0xFFFFFFFE, so the direct constructor
    // is used; with no "type", mask0 stays -1 and the reflective branch supplies the default.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiNavigation.Entry.TopLevelEntry(
        type = type as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label,
        tracking = tracking,
        reference = reference,
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        icon = icon,
      )
    } else {
      // The lookup lists the seven property types in declaration order, then the Int mask and the
      // marker; a mismatch throws NoSuchMethodException.
      val localConstructor: Constructor<ApiNavigation.Entry.TopLevelEntry> = this.constructorRef
          ?: ApiNavigation.Entry.TopLevelEntry::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, ApiTracking::class.java,
              ApiReference::class.java, List::class.java, IconType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Required fields are checked before the call, and mask0 with bit 0 set tells the
      // constructor to default "type"; null fills the marker slot.
      return localConstructor.newInstance(
        type,
        name ?: throw Util.missingProperty("name", "name", reader),
        label,
        tracking,
        reference,
        elements ?: throw Util.missingProperty("elements", "elements", reader),
        icon,
        mask0,
        null
      )
    }
  }

  /**
   * Rejects null rather than writing a JSON null; use nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: ApiNavigation.Entry.TopLevelEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.name("elements")
    elementsAdapter.toJson(writer, value_.elements)
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  /**
   * 55 = 21 prefix characters + 33 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ApiNavigation.Entry.TopLevelEntry").append(')')
  }
}
