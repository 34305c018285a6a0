/*
 * Moshi adapter for ApiBreakingNewsGroup that reads the type and content keys, skips any others,
 * and writes both back in that order. Content is read through a list adapter for ApiFallback built
 * from the Moshi instance, so how each element is parsed depends on what that instance has for
 * ApiFallback. A missing type falls back to its default, while content must be present and
 * non-null; the declared element type still permits null entries.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "ktlint:standard:no-blank-line-before-rbrace",
  "ktlint:standard:max-line-length",
  "ktlint:standard:max-line-length",
  "ktlint:standard:no-empty-first-line-in-class-body",
  "ktlint:standard:max-line-length",
)
internal class ApiBreakingNewsGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBreakingNewsGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

  public override fun fromJson(reader: JsonReader): ApiBreakingNewsGroup {
    var type: String? = null
    var content: List<ApiFallback?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // A null content value fails right away, whereas a missing one only fails after the object
        // ends, through missingProperty.
        1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
      }
    }
    reader.endObject()
    return ApiBreakingNewsGroup(
        type = type ?: "breakingNewsGroup",
        content = content ?: throw Util.missingProperty("content", "content", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiBreakingNewsGroup?) {
    // Unlike content entries, the group itself cannot be written as null unless the adapter is
    // wrapped with nullSafe.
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

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiBreakingNewsGroup").append(')') }
}
