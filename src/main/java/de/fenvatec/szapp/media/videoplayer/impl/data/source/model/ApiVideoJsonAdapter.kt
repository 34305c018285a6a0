/*
 * Converts ApiVideo to and from JSON by key, with one delegate adapter per field type. Reading
 * stores each field in a nullable local, rejects explicit nulls for non-null fields, skips unknown
 * keys, and then checks that the required fields were present. A bit mask records whether type was
 * supplied. When it was, the primary constructor is called directly. Otherwise the defaults
 * constructor is looked up by reflection, cached in a volatile field and invoked, so Kotlin fills
 * in the default "video".
 */
package de.fenvatec.szapp.media.videoplayer.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

internal class ApiVideoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiVideo>() {
  /**
   * Indices 0 to 4 follow this key order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "image", "url", "showAd",
      "tracking")

  /**
   * Shared by type and url, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val imageAdapter: JsonAdapter<ApiImage> =
      moshi.adapter(ApiImage::class.java, emptySet(), "image")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "showAd")

  /**
   * Typed nullable because tracking is the only optional field, so branch 4 stores the result
   * without a null check.
   */
  private val trackingAdapter: JsonAdapter<ApiTracking?> =
      moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  override fun toJson(writer: JsonWriter, value_: ApiVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in declaration order, including tracking when it is null, subject
    // to the writer's null handling.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("showAd")
    booleanAdapter.toJson(writer, value_.showAd)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ApiVideo {
    var type_: String? = null
    var image_: ApiImage? = null
    var url_: String? = null
    var showAd_: Boolean? = null
    var tracking_: ApiTracking? = null
    // All bits start set, meaning every defaulted parameter is missing, and only bit 0 (type) is
    // used; reading type gives -1 and 0xfffffffe = 0xfffffffe, clearing bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          type_ = stringAdapter.fromJson(reader)
          // An explicit JSON null for type fails here instead of falling back to the default.
          if (type_ == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          image_ = imageAdapter.fromJson(reader)
          if (image_ == null) {
            throw Util.unexpectedNull("image", "image", reader)
          }
        }
        2 -> {
          url_ = stringAdapter.fromJson(reader)
          if (url_ == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        3 -> {
          showAd_ = booleanAdapter.fromJson(reader)
          if (showAd_ == null) {
            throw Util.unexpectedNull("showAd", "showAd", reader)
          }
        }
        4 -> {
          tracking_ = trackingAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 clear means type was read, so no default is needed and type_ is non-null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (image_ == null) {
        // Required fields are checked only after endObject, so a missing key is reported once the
        // whole object has been consumed.
        throw Util.missingProperty("image", "image", reader)
      }
      if (url_ == null) {
        throw Util.missingProperty("url", "url", reader)
      }
      if (showAd_ == null) {
        throw Util.missingProperty("showAd", "showAd", reader)
      }
      return ApiVideo(
          type = type_ as String,
          image = image_,
          url = url_,
          showAd = showAd_,
          tracking = tracking_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ApiVideo::class.java.getDeclaredConstructor(String::class.java, ApiImage::class.java, String::class.java,
          Boolean::class.java, ApiTracking::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
        this.constructorRef = it
      }
      if (image_ == null) {
        throw Util.missingProperty("image", "image", reader)
      }
      if (url_ == null) {
        throw Util.missingProperty("url", "url", reader)
      }
      if (showAd_ == null) {
        throw Util.missingProperty("showAd", "showAd", reader)
      }
      // mask0 still has bit 0 set, so the defaults constructor substitutes "video" for the null
      // type_.
      return localConstructor.newInstance(
          type_, // @param type : kotlin.String
          image_, // @param image : de.fenvatec.szapp.core.shared.data.model.ApiImage
          url_, // @param url : kotlin.String
          showAd_, // @param showAd : kotlin.Boolean
          tracking_, // @param tracking : de.fenvatec.szapp.core.shared.data.model.ApiTracking
          mask0, // mask of the parameters to take from their defaults : kotlin.Int
          null // @param .default : kotlin.jvm.internal.DefaultConstructorMarker
      )
    }
  }

  @Volatile
  private var constructorRef: Constructor<ApiVideo>? = null

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(ApiVideo)") }
}
