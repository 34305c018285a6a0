package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

internal class ApiFooterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiFooter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "copyright")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val copyrightAdapter: JsonAdapter<ApiText?> = moshi.adapter(ApiText::class.java,
      emptySet(), "copyright")

  @Volatile
  private var constructorCache: Constructor<ApiFooter>? = null

  /**
   * 31 matches the length of "GeneratedJsonAdapter(ApiFooter)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiFooter").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiFooter {
    var type: String? = null
    var copyright: ApiText? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            mask0 = mask0 and -2
        }
        1 -> copyright = copyrightAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiFooter(
          type = type as String,
          copyright = copyright
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiFooter> = this.constructorCache ?:
          ApiFooter::class.java.getDeclaredConstructor(String::class.java, ApiText::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorCache = it }
      // Arguments follow the lookup order: String, ApiText, the mask, then null for the marker.
      return localConstructor.newInstance(
          type,
          copyright,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiFooter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("copyright")
    copyrightAdapter.toJson(writer, value_.copyright)
    writer.endObject()
  }
}
