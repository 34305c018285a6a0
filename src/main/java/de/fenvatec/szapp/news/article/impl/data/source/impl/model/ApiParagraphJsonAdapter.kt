/*
 * Reads and writes ApiParagraph as JSON with Moshi. fromJson accepts fields in any order and skips
 * unknown ones. content is required and non-null, while hasSubsequentPaywall may be absent or
 * null. type falls back to its default when absent, which routes construction through Kotlin's
 * defaults constructor, found by reflection and cached in constructorRef.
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
import de.fenvatec.szapp.core.shared.data.model.ApiTextInline
import java.lang.reflect.Constructor

class ApiParagraphJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiParagraph>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "content", "hasSubsequentPaywall")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Typed as a list of ApiTextInline; the property's nullable elements are removed later in
   * ApiParagraph.toContent.
   */
  private val contentAdapter: JsonAdapter<List<ApiTextInline?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiTextInline::class.java),
          emptySet(), "content")

  /**
   * Uses the boxed Boolean so that JSON null decodes to null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSubsequentPaywall")

  @Volatile
  private var constructorRef: Constructor<ApiParagraph>? = null

  override fun fromJson(reader: JsonReader): ApiParagraph {
    var type: String? = null
    var content: List<ApiTextInline?>? = null
    var hasSubsequentPaywall: Boolean? = null
    // Bit 0 tracks type; it stays set until a type name is read.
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
          // No null check here: a null or absent flag is later read as false by toContent.
          hasSubsequentPaywall = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"paragraph","content":[]} clears bit 0 to give -2 and takes the direct
    // path; without type, the reflective path supplies "paragraph".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ApiParagraph(
          type = type as String,
          content = content ?: throw missingProperty("content", "content", reader),
          hasSubsequentPaywall = hasSubsequentPaywall
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiParagraph> = this.constructorRef ?:
          ApiParagraph::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace; null fills the
      // trailing marker slot.
      return localConstructor.newInstance(
          type,
          content ?: throw missingProperty("content", "content", reader),
          hasSubsequentPaywall,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three names in declaration order, independent of the input order.
   */
  override fun toJson(writer: JsonWriter, value_: ApiParagraph?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("hasSubsequentPaywall")
    nullableBooleanAdapter.toJson(writer, value_.hasSubsequentPaywall)
    writer.endObject()
  }

  /**
   * Capacity 34: a 21-character prefix, 12 for ApiParagraph and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiParagraph").append(')') }
}
