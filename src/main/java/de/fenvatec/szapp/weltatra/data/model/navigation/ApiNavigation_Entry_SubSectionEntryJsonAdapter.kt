/*
 * Converts between JSON objects and ApiNavigation.Entry.SubSectionEntry values, which have five
 * properties and no icon. fromJson collects the fields in any order and tracks in mask0 whether
 * "type" arrived. If it did, the class is constructed directly. If not, a reflective constructor,
 * cached in constructorRef, receives the mask so that "type" takes its default. toJson writes the
 * five properties back in a fixed order.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import java.lang.reflect.Constructor

class ApiNavigation_Entry_SubSectionEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNavigation.Entry.SubSectionEntry>() {
  /**
   * Index order here must match the numbered branches in fromJson: 0 = "type" through 4 =
   * "reference".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "label", "tracking", "reference")

  /**
   * Used for both "type" and "name"; a null from it is treated as an error by the caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

  private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<ApiNavigation.Entry.SubSectionEntry>? = null

  override fun fromJson(reader: JsonReader): ApiNavigation.Entry.SubSectionEntry {
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var tracking: ApiTracking? = null
    var reference: ApiReference? = null
    // -1 means every bit is set, so every defaulted parameter is assumed absent until it is read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names are skipped with their values, so extra JSON fields are tolerated; a
      // repeated known name replaces its earlier value.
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
        // A present null fails with unexpectedNull; an absent "name" fails later with
        // missingProperty.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        // No null check, so whatever the adapter yields is passed to the constructor unchanged.
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> reference = referenceAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"type":"x","name":"n"} leaves mask0 at 0xFFFFFFFE (-2) and takes this branch,
    // while {"name":"n"} leaves it at -1 and falls to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiNavigation.Entry.SubSectionEntry(
        type = type as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label,
        tracking = tracking,
        reference = reference,
      )
    } else {
      // The argument list is the five property types in declaration order, then the Int mask, then
      // the marker type.
      val localConstructor: Constructor<ApiNavigation.Entry.SubSectionEntry> = this.constructorRef
          ?: ApiNavigation.Entry.SubSectionEntry::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, ApiTracking::class.java,
              ApiReference::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passing mask0 with bit 0 still set makes the constructor supply its default for "type";
      // the final null fills the marker parameter.
      return localConstructor.newInstance(
        type,
        name ?: throw Util.missingProperty("name", "name", reader),
        label,
        tracking,
        reference,
        mask0,
        null
      )
    }
  }

  /**
   * Null is rejected here, so callers needing nullable values must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiNavigation.Entry.SubSectionEntry?) {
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
    writer.endObject()
  }

  /**
   * 57 = 21 prefix characters + 35 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("ApiNavigation.Entry.SubSectionEntry").append(')')
  }
}
