/*
 * Reads and writes ApiImageGalleryImage as JSON with Moshi, handing each field to a child adapter
 * taken from the Moshi instance at construction. fromJson collects fields in any order, skips
 * unknown names and rejects a null type or sources. It then picks a constructor: the direct one
 * when type was present, or Kotlin's defaults constructor, found by reflection and cached, when
 * type must take its default. toJson always writes all five names in declaration order.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.fenvatec.szapp.core.shared.data.model.ApiImageSource
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

class ApiImageGalleryImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiImageGalleryImage>() {
  @Suppress("PrimitiveLiteralArg")
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "headline", "sources", "caption", "copyrightNotice")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "headline")

  private val sourcesAdapter: JsonAdapter<List<ApiImageSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiImageSource::class.java),
          emptySet(), "sources")

  private val captionAdapter: JsonAdapter<ApiText?> =
      moshi.adapter(ApiText::class.java, emptySet(), "caption")

  @Volatile
  private var constructorRef: Constructor<ApiImageGalleryImage>? = null

  override fun fromJson(reader: JsonReader): ApiImageGalleryImage {
    var type: String? = null
    var headline: String? = null
    var sources: List<ApiImageSource>? = null
    var caption: ApiText? = null
    var copyrightNotice: String? = null
    // One bit per parameter with a default, and only bit 0 (type) is used; all bits start set,
    // meaning use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw unexpectedNull("type", "type", reader)
          }
          // Clearing bit 0 marks type as supplied: -1 becomes 0xfffffffe, which is -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Nullable fields may be absent or null and then simply stay null.
          headline = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          sources = sourcesAdapter.fromJson(reader)
          if (sources == null) {
            throw unexpectedNull("sources", "sources", reader)
          }
        }
        3 -> {
          caption = captionAdapter.fromJson(reader)
        }
        4 -> {
          copyrightNotice = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when a type name was read; for input like {"sources":[]} the mask stays -1 and the
    // else branch applies the default type.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ApiImageGalleryImage(
          type = type as String,
          headline = headline,
          sources = sources ?: throw missingProperty("sources", "sources", reader),
          caption = caption,
          copyrightNotice = copyrightNotice
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiImageGalleryImage> =
          this.constructorRef ?: ApiImageGalleryImage::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, List::class.java, ApiText::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask and a null marker;
      // sources missing from the input raises missingProperty here, as in the direct branch.
      return localConstructor.newInstance(
          type,
          headline,
          sources ?: throw missingProperty("sources", "sources", reader),
          caption,
          copyrightNotice,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiImageGalleryImage?) {
    // Null is refused rather than written as JSON null; callers needing that wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("sources")
    sourcesAdapter.toJson(writer, value_.sources)
    writer.name("caption")
    captionAdapter.toJson(writer, value_.caption)
    writer.name("copyrightNotice")
    nullableStringAdapter.toJson(writer, value_.copyrightNotice)
    writer.endObject()
  }

  /**
   * Capacity 42 matches the result's length: 21 for the prefix, 20 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiImageGalleryImage").append(')') }
}
