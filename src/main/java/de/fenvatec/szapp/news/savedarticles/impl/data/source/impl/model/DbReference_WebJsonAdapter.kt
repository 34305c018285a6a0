/*
 * Reads and writes a DbReference.Web as a JSON object with "href", "id" and "isTrusted". Writing
 * always emits all three, in that order. Reading matches names through the options table and skips
 * unlisted ones, such as a polymorphic labelKey. href and isTrusted are required, while id may be
 * null or absent. Each field has its own adapter, and isTrusted goes through a Boolean adapter. A
 * null value on write throws unless the adapter is wrapped with nullSafe.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class DbReference_WebJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Web>() {
    /**
     * The indices 0, 1 and 2 map to href, id and isTrusted in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href", "id", "isTrusted")

    private val hrefAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")

    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val isTrustedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTrusted")

    override fun toJson(writer: JsonWriter, value_: DbReference.Web?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        hrefAdapter.toJson(writer, value_.href)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("isTrusted")
        isTrustedAdapter.toJson(writer, value_.isTrusted)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DbReference.Web {
        var href: String? = null
        var id: String? = null
        var isTrusted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    href = hrefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href", reader)

                1 -> id = idAdapter.fromJson(reader)

                // An explicit null for isTrusted is rejected here rather than being defaulted.
                2 ->
                    isTrusted = isTrustedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTrusted", "isTrusted", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"href":"h","isTrusted":false} gives Web(href="h", id=null, isTrusted=false).
        // Leaving out isTrusted throws missingProperty.
        return DbReference.Web(
            href = href ?: throw Util.missingProperty("href", "href", reader),
            id = id,
            isTrusted = isTrusted ?: throw Util.missingProperty("isTrusted", "isTrusted", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(DbReference.Web)"
}
