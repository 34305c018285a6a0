/*
 * Reads and writes ApiByline as a JSON object with "type", "plainText" and "structuredText".
 * fromJson requires plainText and accepts a null structuredText. It records in a bitmask whether
 * "type" arrived, so a missing type gets its "byline" default through a cached reflective
 * constructor. toJson writes all three keys in a fixed order.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

internal class ApiBylineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiByline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "plainText",
      "structuredText")

  /**
   * Also used for plainText, since both fields are non-null strings.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Its result is stored without a null check, so a JSON null for structuredText does not throw.
   */
  private val structuredTextAdapter: JsonAdapter<ApiText?> = moshi.adapter(ApiText::class.java,
      emptySet(), "structuredText")

  @Volatile
  private var constructorCache: Constructor<ApiByline>? = null

  /**
   * 31 is the length of "GeneratedJsonAdapter(ApiByline)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiByline").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiByline {
    var type: String? = null
    var plainText: String? = null
    var structuredText: ApiText? = null
    // Bit 0 stays set until "type" is read; while it is set, the defaults constructor supplies
    // "byline".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            mask0 = mask0 and -2
        }
        // plainText must be present and non-null: a JSON null throws here, and a missing key
        // throws when the object is built.
        1 -> plainText = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plainText",
            "plainText", reader)
        // A JSON null and a missing key both leave structuredText null.
        2 -> structuredText = structuredTextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"byline","plainText":"x"} gives mask -2 and the direct call; without
    // "type" the mask stays -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiByline(
          type = type as String,
          plainText = plainText ?: throw Util.missingProperty("plainText", "plainText", reader),
          structuredText = structuredText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiByline> = this.constructorCache ?:
          ApiByline::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          ApiText::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The argument order must match the constructor lookup: two strings, ApiText, the mask, then
      // the marker.
      return localConstructor.newInstance(
          type,
          plainText ?: throw Util.missingProperty("plainText", "plainText", reader),
          structuredText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiByline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, whatever order they had in the input.
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("plainText")
    typeAdapter.toJson(writer, value_.plainText)
    writer.name("structuredText")
    structuredTextAdapter.toJson(writer, value_.structuredText)
    writer.endObject()
  }
}
