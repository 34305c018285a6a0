/*
 * Reads and writes ApiBody as a JSON object with "type" and "content" keys. fromJson accepts the
 * keys in any order and records in a bitmask whether "type" was present. It then builds the object
 * through the plain constructor, or through a cached reflective constructor that fills in the
 * default type. toJson writes both keys back in a fixed order.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import java.lang.reflect.Constructor

internal class ApiBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiBody>() {
  /**
   * The index order here is what selectName returns, so 0 is "type", 1 is "content" and -1 is any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val contentAdapter: JsonAdapter<List<ApiFallback?>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(),
      "content")

  @Volatile
  private var constructorCache: Constructor<ApiBody>? = null

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(ApiBody)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiBody").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiBody {
    var type: String? = null
    var content: List<ApiFallback?>? = null
    // Starts with every bit set; while bit 0 stays set, "type" is treated as absent and its
    // default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            mask0 = mask0 and -2
        }
        // A JSON null throws here; a repeated key overwrites the earlier value.
        1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only reading "type" clears bit 0, leaving -2. For example, {"content":[]} keeps -1, takes
    // the reflective path, and gets type "body".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiBody(
          type = type as String,
          content = content ?: throw Util.missingProperty("content", "content", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiBody> = this.constructorCache ?:
          ApiBody::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The mask tells the defaults constructor which parameters to replace with defaults; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          type,
          content ?: throw Util.missingProperty("content", "content", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
