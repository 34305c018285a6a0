/*
 * Converts between JSON objects and ApiCookieSetting. fromJson collects each known key into a
 * local and builds the object after endObject. type, name and domains are required and reject an
 * explicit null, while isSecure, isHttpOnly and sameSite may be absent or null. toJson writes the
 * six constructor fields in a fixed order, and the derived cookieType is not written.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.config.model.SameSite

internal class ApiCookieSettingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCookieSetting>() {
  /**
   * The order of keys here fixes the indices that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type",
      "name",
      "domains",
      "isSecure",
      "isHttpOnly",
      "sameSite",
  )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val domainsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "domains")

  /**
   * The boxed Boolean type lets this adapter produce and accept null, and the same instance serves
   * both isSecure and isHttpOnly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSecure")

  private val sameSiteAdapter: JsonAdapter<SameSite> =
      moshi.adapter(SameSite::class.java, emptySet(), "sameSite")

  override fun toString(): String = "GeneratedJsonAdapter(ApiCookieSetting)"

  override fun fromJson(reader: JsonReader): ApiCookieSetting {
    var type: String? = null
    var name: String? = null
    var domains: List<String>? = null
    var isSecure: Boolean? = null
    var isHttpOnly: Boolean? = null
    var sameSite: SameSite? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the Options.of order, from 0 for type to 5 for sameSite. If a key repeats,
      // its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          domains = domainsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domains", "domains",
              reader)
        }
        // There is no null check here, so an explicit null and an absent key both leave isSecure
        // null.
        3 -> {
          isSecure = booleanAdapter.fromJson(reader)
        }
        4 -> {
          isHttpOnly = booleanAdapter.fromJson(reader)
        }
        5 -> {
          sameSite = sameSiteAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required-field checks run after the object is fully read. For example,
    // {"name":"a","domains":[]} is read to the end and then fails on the missing type.
    return ApiCookieSetting(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        domains = domains ?: throw Util.missingProperty("domains", "domains", reader),
        isSecure = isSecure,
        isHttpOnly = isHttpOnly,
        sameSite = sameSite,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCookieSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("domains")
    domainsAdapter.toJson(writer, value_.domains)
    writer.name("isSecure")
    booleanAdapter.toJson(writer, value_.isSecure)
    writer.name("isHttpOnly")
    booleanAdapter.toJson(writer, value_.isHttpOnly)
    writer.name("sameSite")
    sameSiteAdapter.toJson(writer, value_.sameSite)
    writer.endObject()
  }
}
