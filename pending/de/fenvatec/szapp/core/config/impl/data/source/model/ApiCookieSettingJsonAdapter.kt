/*
 * Converts ApiCookieSetting to and from JSON with Moshi's streaming reader and writer. type, name
 * and domains are required and non-null, while isSecure, isHttpOnly and sameSite may be null or
 * absent. Values flow into nullable locals, and the three required ones are checked after the
 * object closes. Only then is the object built, and building it also derives its category from
 * type.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cookie.SameSite

class ApiCookieSettingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCookieSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "name", "domains", "isSecure", "isHttpOnly", "sameSite"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    /**
     * A parameterized List<String> type, so Moshi picks an adapter for a list of strings rather
     * than for a raw list.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "domains"
    )

    /**
     * Uses the boxed Boolean type, so a JSON null can yield null for the two optional flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isSecure"
    )

    private val sameSiteAdapter: JsonAdapter<SameSite> = moshi.adapter(
        SameSite::class.java, emptySet(), "sameSite"
    )

    override fun fromJson(reader: JsonReader): ApiCookieSetting {
        var type: String? = null
        var name: String? = null
        var domains: List<String>? = null
        var isSecure: Boolean? = null
        var isHttpOnly: Boolean? = null
        var sameSite: SameSite? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> domains = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("domains", "domains", reader)
                // The three optional fields accept null without error and are never checked for
                // presence.
                3 -> isSecure = booleanAdapter.fromJson(reader)
                4 -> isHttpOnly = booleanAdapter.fromJson(reader)
                5 -> sameSite = sameSiteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The first missing key in the order type, name, domains is the one reported.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (domains == null) {
            throw Util.missingProperty("domains", "domains", reader)
        }

        return ApiCookieSetting(
            type = type,
            name = name,
            domains = domains,
            isSecure = isSecure,
            isHttpOnly = isHttpOnly,
            sameSite = sameSite
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCookieSetting)"

    override fun toJson(writer: JsonWriter, value: ApiCookieSetting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the six constructor fields are written; category is left out and is recomputed from
        // type whenever the object is read back.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("domains")
        stringListAdapter.toJson(writer, value.domains)
        writer.name("isSecure")
        // Null flags and a null sameSite are passed straight to their adapters, so the writer's
        // null settings decide whether those keys appear.
        booleanAdapter.toJson(writer, value.isSecure)
        writer.name("isHttpOnly")
        booleanAdapter.toJson(writer, value.isHttpOnly)
        writer.name("sameSite")
        sameSiteAdapter.toJson(writer, value.sameSite)
        writer.endObject()
    }
}
