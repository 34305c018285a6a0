/*
 * Reads and writes ApiContactReferences as a JSON object with four optional keys. fromJson maps
 * each key through selectName to a nullable reference adapter and skips unknown keys. It then
 * calls the constructor directly, since no field has a default and no mask is needed. toJson
 * writes every key in a fixed order.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.ApiReference

class ApiContactReferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContactReferences>() {
  /**
   * Index order here drives the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facebook", "mailto", "rss",
      "twitter")

  /**
   * One Web adapter serves facebook, rss and twitter; only mailto uses the MailTo type.
   */
  private val nullableWebAdapter: JsonAdapter<ApiReference.Web?> =
      moshi.adapter(ApiReference.Web::class.java, emptySet(), "facebook")

  private val nullableMailToAdapter: JsonAdapter<ApiReference.MailTo?> =
      moshi.adapter(ApiReference.MailTo::class.java, emptySet(), "mailto")

  /**
   * Keys that are missing or null leave their field null, so an empty object {} yields all four
   * links null; a repeated key keeps the last value.
   */
  override fun fromJson(reader: JsonReader): ApiContactReferences {
    var facebook: ApiReference.Web? = null
    var mailto: ApiReference.MailTo? = null
    var rss: ApiReference.Web? = null
    var twitter: ApiReference.Web? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> facebook = nullableWebAdapter.fromJson(reader)
        1 -> mailto = nullableMailToAdapter.fromJson(reader)
        2 -> rss = nullableWebAdapter.fromJson(reader)
        3 -> twitter = nullableWebAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContactReferences(
        facebook = facebook,
        mailto = mailto,
        rss = rss,
        twitter = twitter
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContactReferences?) {
    // Null input throws; wrap the adapter with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facebook")
    nullableWebAdapter.toJson(writer, value_.facebook)
    writer.name("mailto")
    nullableMailToAdapter.toJson(writer, value_.mailto)
    writer.name("rss")
    // Null links are handed to the nullable adapters, so whether their keys appear depends on the
    // writer's serializeNulls setting.
    nullableWebAdapter.toJson(writer, value_.rss)
    writer.name("twitter")
    nullableWebAdapter.toJson(writer, value_.twitter)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiContactReferences").append(')') }
}
