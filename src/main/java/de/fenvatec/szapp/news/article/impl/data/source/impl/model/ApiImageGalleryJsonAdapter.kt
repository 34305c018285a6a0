/*
 * Reads and writes ApiImageGallery as JSON with Moshi. fromJson requires content and count, each
 * non-null, while type may be absent and then takes its default through Kotlin's defaults
 * constructor, looked up reflectively once and cached. Each element of content is decoded by
 * whatever adapter the Moshi instance holds for ApiFallback.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiImageGalleryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiImageGallery>() {
  /**
   * Index order type, content, count drives the when branches below; unlisted names return -1 and
   * are skipped together with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "count")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val contentAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
          emptySet(), "content")

  /**
   * Uses the primitive long type, matching the non-null count property.
   */
  private val countAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "count")

  /**
   * Holds the reflectively found defaults constructor between calls.
   */
  @Volatile
  private var constructorRef: Constructor<ApiImageGallery>? = null

  override fun fromJson(reader: JsonReader): ApiImageGallery {
    var type: String? = null
    var content: List<ApiFallback>? = null
    var count: Long? = null
    // Bit 0 stands for type, the only parameter with a default; a set bit asks the defaults
    // constructor to use that default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = contentAdapter.fromJson(reader)
          if (content == null) {
            throw unexpectedNull("content", "content", reader)
          }
        }
        2 -> {
          count = countAdapter.fromJson(reader)
          if (count == null) {
            throw unexpectedNull("count", "count", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"content":[],"count":3} never clears bit 0, so mask0 stays -1 and the reflective
    // path fills type with "imageGallery".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ApiImageGallery(
          type = type as String,
          content = content ?: throw missingProperty("content", "content", reader),
          count = count ?: throw missingProperty("count", "count", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiImageGallery> =
          this.constructorRef ?: ApiImageGallery::class.java.getDeclaredConstructor(
              String::class.java, List::class.java, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Missing content or count throws missingProperty before the constructor runs; the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          content ?: throw missingProperty("content", "content", reader),
          count ?: throw missingProperty("count", "count", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes type, content and count in that order, regardless of the order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: ApiImageGallery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  /**
   * Capacity 37: 21 characters of prefix, 15 for ApiImageGallery and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiImageGallery").append(')') }
}
