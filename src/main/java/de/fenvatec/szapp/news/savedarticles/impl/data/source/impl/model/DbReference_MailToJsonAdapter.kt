/*
 * Reads and writes a DbReference.MailTo as a JSON object whose only known field is "href". Writing
 * emits exactly that one field. Reading matches each name against a prebuilt options table and
 * skips every other name, including a labelKey added by polymorphic handling. It throws when href
 * is null or absent, so a MailTo is never built without it. A null value on write throws, so
 * callers that need nulls must wrap the adapter with nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class DbReference_MailToJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.MailTo>() {
    /**
     * Option index 0 is href, which is the index selectName returns for that name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")

    override fun toJson(writer: JsonWriter, value_: DbReference.MailTo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.MailTo {
        var href: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for any name that is not listed.
            when (reader.selectName(options)) {
                0 ->
                    href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"href":"x"} gives MailTo(href="x"), while {} throws missingProperty.
        return DbReference.MailTo(
            href = href ?: throw Util.missingProperty("href", "href", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.MailTo)"
}
