/*
 * Reads and writes ApiAutoPlayable as a JSON object for Moshi. fromJson matches each key by index
 * against a fixed name list and hands values to per-type adapters. Explicit nulls for non-null
 * properties are rejected, and unknown keys are skipped. A bit mask records whether the defaulted
 * "type" key was seen, which decides between calling the constructor directly and calling a
 * reflective defaults constructor that is cached after the first lookup. toJson writes the nine
 * properties in the same order.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

public class ApiAutoPlayableJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoPlayable>() {
  /**
   * The order of these names sets the indices that selectName returns, so it must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "parentId", "title",
      "subTitle", "image", "group", "reference", "duration", "tracking")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This one adapter is shared by subTitle, image and group.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subTitle")

  private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java,
      emptySet(), "reference")

  private val durationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  /**
   * Looked up lazily the first time an object lacks "type". Volatile makes the cached value
   * visible across threads, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiAutoPlayable>? = null

  public override fun fromJson(reader: JsonReader): ApiAutoPlayable {
    var type: String? = null
    var parentId: String? = null
    var title: String? = null
    var subTitle: String? = null
    var image: String? = null
    var group: String? = null
    var reference: ApiReference? = null
    var duration: Int? = null
    var tracking: ApiTracking? = null
    // -1 has every bit set. Reading type clears bit 0, which gives the exact value compared after
    // the loop.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // Bit 0 cleared: "type" was present, so its default value is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null here fails at once, while an absent key is caught later by
        // missingProperty.
        1 -> parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "parentId", "parentId", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        3 -> subTitle = nullableStringAdapter.fromJson(reader)
        4 -> image = nullableStringAdapter.fromJson(reader)
        5 -> group = nullableStringAdapter.fromJson(reader)
        6 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        7 -> duration = durationAdapter.fromJson(reader)
        8 -> tracking = trackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object without "type" leaves mask0 at -1, so the else branch passes -1 and the
    // defaults constructor supplies "playable".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, so the constructor is invoked directly
      return ApiAutoPlayable(
          type = type as String,
          parentId = parentId ?: throw Util.missingProperty("parentId", "parentId",
              reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subTitle = subTitle,
          image = image,
          group = group,
          reference = reference ?: throw Util.missingProperty("reference", "reference",
              reader),
          duration = duration,
          tracking = tracking
      )
    } else {
      // The synthetic defaults constructor fills in the missing "type"
      val localConstructor: Constructor<ApiAutoPlayable> = this.constructorRef
          ?: ApiAutoPlayable::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, ApiReference::class.java, Int::class.javaObjectType,
              ApiTracking::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the defaults constructor which parameters to replace with their
      // defaults, and the final null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subTitle,
          image,
          group,
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          duration,
          tracking,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing one, and emits the fields in the same order as the
   * options list.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiAutoPlayable?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("parentId")
    stringAdapter.toJson(writer, value_.parentId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("group")
    nullableStringAdapter.toJson(writer, value_.group)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the length of the built label: 21 + 15 + 1 characters.
   */
  public override fun toString(): String = buildString(37)
      {
          append("GeneratedJsonAdapter(")
          append("ApiAutoPlayable")
          append(')')
      }
}
