/*
 * Reads and writes ApiTextLinkList as JSON with Moshi by matching its four known keys through one
 * Options table and handing each value to a field adapter built once from the Moshi instance.
 * fromJson accepts keys in any order and skips unknown ones. It fills type with its default when
 * absent and fails when textLinks is missing or null, while title and footerLink may be null or
 * absent. toJson always writes all four keys in a fixed order, null values included.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTextLink

@Suppress(
  "ktlint:standard:no-blank-line-before-rbrace",
  "ktlint:standard:max-line-length",
  "ktlint:standard:max-line-length",
  "ktlint:standard:no-empty-first-line-in-class-body",
  "ktlint:standard:max-line-length",
)
internal class ApiTextLinkListJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTextLinkList>() {
  /**
   * The position in this table is the index selectName returns, from type as 0 to footerLink as 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "textLinks",
      "footerLink")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  private val textLinksAdapter: JsonAdapter<List<ApiTextLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiTextLink::class.java), emptySet(), "textLinks")

  private val footerLinkAdapter: JsonAdapter<ApiTextLink?> =
      moshi.adapter(ApiTextLink::class.java, emptySet(), "footerLink")

  public override fun fromJson(reader: JsonReader): ApiTextLinkList {
    var type: String? = null
    var title: String? = null
    var textLinks: List<ApiTextLink>? = null
    var footerLink: ApiTextLink? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that matches no option yields -1, so both its name and its value are skipped to keep
      // the reader on the next key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for type is an error, although an absent type falls back to the
        // default below.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> title = titleAdapter.fromJson(reader)
        2 -> textLinks = textLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textLinks", "textLinks",
            reader)
        3 -> footerLink = footerLinkAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiTextLinkList(
        type = type ?: "textLinkList",
        title = title,
        textLinks = textLinks ?: throw Util.missingProperty("textLinks", "textLinks", reader),
        footerLink = footerLink,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTextLinkList?) {
    // Null is refused here; callers that need null output must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("textLinks")
    textLinksAdapter.toJson(writer, value_.textLinks)
    writer.name("footerLink")
    footerLinkAdapter.toJson(writer, value_.footerLink)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTextLinkList").append(')') }
}
