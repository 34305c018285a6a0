/*
 * Reads and writes ApiAutoBrowsable as a JSON object with Moshi. fromJson matches each key against
 * options and fills local variables. It then builds the object directly, or, when type was absent,
 * through Kotlin's default-argument constructor, found by reflection and cached. A required field
 * that is missing or null raises an exception, and unknown keys are skipped. toJson writes all
 * seven keys in a fixed order.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import java.lang.reflect.Constructor

class ApiAutoBrowsableJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoBrowsable>() {

  /**
   * The key order here fixes the indices that selectName returns in fromJson: 0 is type and 6 is
   * layout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subTitle",
      "image", "group", "reference", "layout")

  /**
   * A plain String adapter, reused for title and layout as well as for type.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subTitle")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java,
      emptySet(), "reference")

  @Volatile
  private var constructorCache: Constructor<ApiAutoBrowsable>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ApiAutoBrowsable").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiAutoBrowsable {
    reader.beginObject()
    var type: String? = null
    // Bit 0 set means type has not been seen and its default must be applied; starting at -1 sets
    // every bit.
    var mask: Int = -1
    var title: String? = null
    var subTitle: String? = null
    var image: String? = null
    var group: String? = null
    var reference: ApiReference? = null
    var layout: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are skipped together with their value, whatever its shape.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) throw Util.unexpectedNull("type", "type", reader)
          // Clearing bit 0 records that type came from JSON: -1 and 0xfffffffe gives 0xfffffffe,
          // which is -2.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> title = typeAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("title", "title", reader)
        // For the optional fields, a JSON null and a missing key both leave null.
        2 -> subTitle = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        4 -> group = nullableStringAdapter.fromJson(reader)
        5 -> reference = referenceAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("reference", "reference", reader)
        6 -> layout = typeAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("layout", "layout", reader)
      }
    }
    reader.endObject()
    // Only bit 0 is ever cleared, so this holds exactly when type was read, and the primary
    // constructor can take it as non-null.
    if (mask == 0xfffffffe.toInt()) {
      return ApiAutoBrowsable(
        type = type as String,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subTitle = subTitle,
        image = image,
        group = group,
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        layout = layout ?: throw Util.missingProperty("layout", "layout", reader)
      )
    } else {
      // The lookup lists the seven field types, then the Int mask and the marker class that
      // Kotlin's default-argument constructor takes.
      val localConstructor: Constructor<ApiAutoBrowsable> = this.constructorCache ?:
          ApiAutoBrowsable::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          ApiReference::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // With bit 0 still set in mask, this constructor uses the default "browsable" for type; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          type,
          title ?: throw Util.missingProperty("title", "title", reader),
          subTitle,
          image,
          group,
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          layout ?: throw Util.missingProperty("layout", "layout", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiAutoBrowsable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("title")
    typeAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("group")
    nullableStringAdapter.toJson(writer, value_.group)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.name("layout")
    typeAdapter.toJson(writer, value_.layout)
    writer.endObject()
  }
}
