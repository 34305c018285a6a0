/*
 * Converts between JSON objects and ApiNavigation.Entry.SubSection values, whose "elements" list
 * holds further ApiNavigation values. fromJson reads up to seven known fields in any order and
 * skips all others. It uses bit 0 of mask0 to decide whether "type" came from the JSON. That
 * choice selects either the direct constructor or a reflective one, cached in constructorRef, that
 * fills in the default. Both "name" and "elements" are required. toJson writes all seven
 * properties in a fixed order.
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

class ApiNavigation_Entry_SubSectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNavigation.Entry.SubSection>() {
  /**
   * The numbers 0 to 6 that selectName returns follow this order and are matched one-to-one by the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "label", "tracking", "reference", "elements",
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

  private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  /**
   * Each list item is decoded by whatever adapter Moshi provides for ApiNavigation, which lets a
   * subsection contain nested entries to any depth.
   */
  private val elementsAdapter: JsonAdapter<List<ApiNavigation>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiNavigation::class.java), emptySet(),
      "elements")

  private val iconAdapter: JsonAdapter<IconType> = moshi.adapter(IconType::class.java, emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<ApiNavigation.Entry.SubSection>? = null

  override fun fromJson(reader: JsonReader): ApiNavigation.Entry.SubSection {
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var tracking: ApiTracking? = null
    var reference: ApiReference? = null
    var elements: List<ApiNavigation>? = null
    var icon: IconType? = null
    // Only bit 0 ("type") is ever cleared; every other bit stays set for the whole call.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Values are assigned as they arrive, so field order in the JSON does not matter and a
      // duplicated name keeps its last value.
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
        // Explicit null is rejected at once; absence is detected after the loop.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> reference = referenceAdapter.fromJson(reader)
        // "elements" is checked twice: a JSON null throws here, and a missing key throws at
        // construction. An empty array passes both checks.
        5 -> elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
            "elements", reader)
        6 -> icon = iconAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: -1 and 0xFFFFFFFE equals 0xFFFFFFFE, that is -2, once "type" has been read. Any
    // other value means "type" was absent. The cast of type is sound because bit 0 is cleared only
    // after type was set non-null.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiNavigation.Entry.SubSection(
        type = type as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label,
        tracking = tracking,
        reference = reference,
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        icon = icon,
      )
    } else {
      // List::class.java is the erased parameter type; the order of the types, then Int and the
      // marker, must mirror the constructor's declaration exactly.
      val localConstructor: Constructor<ApiNavigation.Entry.SubSection> = this.constructorRef
          ?: ApiNavigation.Entry.SubSection::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, ApiTracking::class.java,
              ApiReference::class.java, List::class.java, IconType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required checks for name and elements run again here, so a missing one throws before
      // the constructor is invoked; mask0 carries bit 0 set so "type" takes its default.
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
   * Rejects null outright; wrapping with nullSafe() is the way to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: ApiNavigation.Entry.SubSection?) {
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
   * 52 = 21 for the prefix + 30 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("ApiNavigation.Entry.SubSection").append(')')
  }
}
