/*
 * Reads and writes ApiArticleTopLineInfo as JSON with Moshi. Each key is matched by index and
 * decoded with its own adapter. date must be present and non-null, while readingTimeInMinutes may
 * be absent or null. A bitmask records whether the defaulted type was read and chooses between the
 * primary constructor and the cached reflective defaults constructor, which fills in
 * "articleTopLineInfo".
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ApiArticleTopLineInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiArticleTopLineInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "date", "readingTimeInMinutes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Resolved from this Moshi instance, which must provide an adapter for Date; that adapter
     * decides the date format in both directions.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")
    /**
     * The boxed Integer type is requested so a JSON null can decode to a null reading time.
     */
    private val readingTimeInMinutesAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "readingTimeInMinutes")

    override fun toString(): String = "GeneratedJsonAdapter(ApiArticleTopLineInfo)"

    override fun fromJson(reader: JsonReader): ApiArticleTopLineInfo {
        reader.beginObject()
        var type: String? = null
        var date: Date? = null
        var readingTimeInMinutes: Int? = null
        // Bit 0 stands for type, the only parameter with a default.
        var set = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -1 and not 1 equals -2.
                    set = set and 1.inv() // unset 0x1
                }

                1 -> {
                    date =
                        dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }

                // No null check, so an explicit null and a missing key both leave the reading time
                // null.
                2 -> readingTimeInMinutes = readingTimeInMinutesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -2 means type was supplied, so the primary constructor gets every argument explicitly.
        if (set == -2) {
            return ApiArticleTopLineInfo(
                type = type as String,
                date = date ?: throw Util.missingProperty("date", "date", reader),
                readingTimeInMinutes = readingTimeInMinutes,
            )
        } else {
            // Int appears twice in this signature: the boxed Integer for readingTimeInMinutes and
            // the primitive int for the default mask.
            val localConstructor: Constructor<ApiArticleTopLineInfo> =
                this.cachedConstructor
                    ?: ApiArticleTopLineInfo::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Date::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { ctor ->
                            this.cachedConstructor = ctor
                        }

            // Example: JSON holding only a date leaves set at -1, so type comes out as
            // "articleTopLineInfo" and readingTimeInMinutes as null.
            val result =
                localConstructor.newInstance(
                    type,
                    date ?: throw Util.missingProperty("date", "date", reader),
                    readingTimeInMinutes,
                    set,
                    null,
                )
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiArticleTopLineInfo?,
    ) {
        // Null input is refused; wrap the adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("readingTimeInMinutes")
        readingTimeInMinutesAdapter.toJson(writer, value_.readingTimeInMinutes)
        writer.endObject()
    }

    @Volatile
    private var cachedConstructor: Constructor<ApiArticleTopLineInfo>? = null
}
