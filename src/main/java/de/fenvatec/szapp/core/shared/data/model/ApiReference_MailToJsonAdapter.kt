/*
 * Converts ApiReference.MailTo to and from a JSON object that holds the strings type and href,
 * both of which must be present and non-null. Values are gathered while the names are scanned, and
 * the object is built only after endObject, so the input order is free.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReference_MailToJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReference.MailTo>() {
    /**
     * The positions give selectName's results: 0 for type and 1 for href. Names outside the list
     * yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "href")
    /**
     * One String adapter serves both members, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    override fun toJson(writer: JsonWriter, value: ApiReference.MailTo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiReference.MailTo {
        var type: String? = null
        var href: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    href = stringAdapter.fromJson(reader)
                    // A null href throws unexpectedNull immediately. If href never appears,
                    // missingProperty throws when the object is built.
                    if (href == null) {
                        throw Util.unexpectedNull("href", "href", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ApiReference.MailTo(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            href = href ?: throw Util.missingProperty("href", "href", reader)
        )
    }

    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(ApiReference.MailTo)") }
    }
}
