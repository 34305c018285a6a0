/*
 * Converts between JSON objects and ApiNavigation.Entry.SectionEntry values. The adapters for each
 * property type are fetched from Moshi once, when this adapter is built, and are reused on every
 * call. fromJson reads the fields in any order and uses a bit mask to note whether "type" was
 * seen. It then builds the object directly, or, when "type" must take its default, through a
 * constructor found by reflection and cached in constructorRef. toJson always writes all six
 * properties in one fixed order.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import app.navigation4.IconType

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import java.lang.reflect.Constructor

class ApiNavigation_Entry_SectionEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNavigation.Entry.SectionEntry>() {
  /**
   * The position of each name is the number that the when in fromJson matches on (0 = "type" … 5 =
   * "icon"), so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "label", "tracking", "reference", "icon")

  /**
   * Shared by "type" and "name", which are both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

  private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  private val iconAdapter: JsonAdapter<IconType> = moshi.adapter(IconType::class.java, emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<ApiNavigation.Entry.SectionEntry>? = null

  override fun fromJson(reader: JsonReader): ApiNavigation.Entry.SectionEntry {
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var tracking: ApiTracking? = null
    var reference: ApiReference? = null
    var icon: IconType? = null
    // Starts with all 32 bits set. Only bit 0, which stands for "type", is ever cleared, and only
    // once a non-null "type" has been read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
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
        // An explicit JSON null fails here; a missing "name" is caught later by missingProperty
        // when the object is built.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        // tracking, reference and icon are stored exactly as their adapters return them, with no
        // null check.
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> reference = referenceAdapter.fromJson(reader)
        5 -> icon = iconAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: with "type" present, -1 (0xFFFFFFFF) and 0xFFFFFFFE gives 0xFFFFFFFE, so this
    // branch runs. Without "type", mask0 stays -1 and the else branch runs. The cast of type below
    // cannot fail, because bit 0 is cleared only after a non-null value was stored.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiNavigation.Entry.SectionEntry(
        type = type as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label,
        tracking = tracking,
        reference = reference,
        icon = icon,
      )
    } else {
      // The parameter types must match the constructor's declared order exactly, followed by the
      // Int mask and the marker; any mismatch makes getDeclaredConstructor throw.
      val localConstructor: Constructor<ApiNavigation.Entry.SectionEntry> = this.constructorRef ?:
          ApiNavigation.Entry.SectionEntry::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, ApiTracking::class.java,
              ApiReference::class.java, IconType::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 of mask0 is set here, which tells the constructor to use its own default for "type";
      // the trailing null fills the marker slot.
      return localConstructor.newInstance(
        type,
        name ?: throw Util.missingProperty("name", "name", reader),
        label,
        tracking,
        reference,
        icon,
        mask0,
        null
      )
    }
  }

  /**
   * The name of every property is written, including null ones, whose adapters are handed the
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiNavigation.Entry.SectionEntry?) {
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
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  /**
   * 54 is the exact final length: 21 for the prefix, 32 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("ApiNavigation.Entry.SectionEntry").append(')')
  }
}
