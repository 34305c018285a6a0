/*
 * Converts ApiTextToSpeech to and from JSON with Moshi. fromJson reads the object once, matches
 * each name against options and passes its value to the adapter for that field's type, skipping
 * unknown names. A bit mask records whether the defaulted type field appeared, and that decides
 * between the plain constructor and Kotlin's default-arguments constructor found by reflection.
 * toJson writes all seven fields in a fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

public class ApiTextToSpeechJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiTextToSpeech>() {
  /**
   * The indices here are the case labels in fromJson, so reordering or inserting a name shifts
   * every case below it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "headline", "kicker",
      "leadImage", "tracking", "progressInMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  private val leadImageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java, emptySet(),
      "leadImage")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(),
      "tracking")

  private val progressInMsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "progressInMs")

  /**
   * The reflected default-arguments constructor is looked up on first need and then cached;
   * volatile lets other threads see the cached value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiTextToSpeech>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTextToSpeech").append(')') }

  override fun fromJson(reader: JsonReader): ApiTextToSpeech {
    var type: String? = null
    var url: String? = null
    var headline: String? = null
    var kicker: String? = null
    var leadImage: ApiImage? = null
    var tracking: ApiTracking? = null
    var progressInMs: Long? = null
    reader.beginObject()
    // All bits set means every defaulted parameter still needs its default; bit 0 stands for type,
    // the only parameter with a default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          // Clears bit 0 because type came from JSON, so its default is not wanted.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        2 -> headline = nullableStringAdapter.fromJson(reader)
        3 -> kicker = nullableStringAdapter.fromJson(reader)
        4 -> leadImage = leadImageAdapter.fromJson(reader)
        5 -> tracking = trackingAdapter.fromJson(reader)
        6 -> progressInMs = progressInMsAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Only bit 0 cleared means type was present, so the plain constructor works; the cast holds
    // because type was checked non-null when it was read.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      url ?: throw Util.missingProperty("url", "url", reader)
      return ApiTextToSpeech(
        type = type as String,
        url = url,
        headline = headline,
        kicker = kicker,
        leadImage = leadImage,
        tracking = tracking,
        progressInMs = progressInMs,
      )
    }
    // Example: {"url":"u"} leaves mask0 at -1, so this path runs and bit 0 makes the constructor
    // fill type with "textToSpeech".
    val localConstructor: Constructor<ApiTextToSpeech> = this.constructorRef ?:
        ApiTextToSpeech::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, ApiImage::class.java, ApiTracking::class.java, Long::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    url ?: throw Util.missingProperty("url", "url", reader)
    // The last two arguments are the mask that tells which defaults to apply and the marker slot,
    // which is passed as null.
    return localConstructor.newInstance(
      type,
      url,
      headline,
      kicker,
      leadImage,
      tracking,
      progressInMs,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTextToSpeech?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("kicker")
    nullableStringAdapter.toJson(writer, value_.kicker)
    writer.name("leadImage")
    leadImageAdapter.toJson(writer, value_.leadImage)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("progressInMs")
    progressInMsAdapter.toJson(writer, value_.progressInMs)
    writer.endObject()
  }
}
