/*
 * Reads and writes ApiContentList as a JSON object with a single required "content" array,
 * skipping any other keys. With no defaulted parameters there is no bitmask or reflective
 * constructor, so fromJson calls the constructor directly.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback

public class ApiContentListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContentList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val contentAdapter: JsonAdapter<List<ApiFallback>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(),
      "content")

  /**
   * 36 is the length of "GeneratedJsonAdapter(ApiContentList)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiContentList").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiContentList {
    var content: List<ApiFallback>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here; a repeated key keeps the last value.
        0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws here, so an empty object {} fails while {"content":[]} yields an empty
    // list.
    return ApiContentList(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContentList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
