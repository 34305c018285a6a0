/*
 * Reads and writes ApiPageIntro as JSON. Fields are collected from the object into locals, and
 * unknown keys are skipped. The bitmask mask0 records whether "type" was supplied: if it was, the
 * normal constructor is called. If not, Kotlin's synthetic default-argument constructor is found
 * by reflection and cached, and it fills in the default type. toJson writes all four keys in a
 * fixed order.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiPageIntroJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPageIntro>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "title",
        "description",
        "popOver",
    )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )

    /**
     * Shared by title and description, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val popOverAdapter: JsonAdapter<ApiPopOver?> = moshi.adapter(
        ApiPopOver::class.java,
        emptySet(),
        "popOver",
    )

    /**
     * Volatile so that a constructor stored by one thread is visible to others. If two threads
     * race, the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ApiPageIntro>? = null

    override fun fromJson(reader: JsonReader): ApiPageIntro {
        var type: String? = null
        var title: String? = null
        var description: String? = null
        var popOver: ApiPopOver? = null
        // Every set bit tells the synthetic constructor to use that parameter's default. Only bit
        // 0, for type, matters here.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null "type" is rejected. An absent "type" instead falls back to
                    // the default.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )

                    // Clearing bit 0 marks type as supplied: -1 and 0xfffffffe gives 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> popOver = popOverAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            ApiPageIntro(
                type = type!!,
                title = title,
                description = description,
                popOver = popOver,
            )
        } else {
            // Reached only when "type" is absent. The synthetic constructor takes the four fields,
            // the int mask and a DefaultConstructorMarker. For example, {"title":"A"} leaves the
            // mask at -1, so type becomes "pageIntro" and title becomes "A".
            val localConstructor: Constructor<ApiPageIntro> = constructorCache ?: ApiPageIntro::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                ApiPopOver::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // type is passed as null here and replaced by the default because bit 0 is still set.
            // The final null fills the marker parameter.
            localConstructor.newInstance(
                type,
                title,
                description,
                popOver,
                mask0,
                null,
            )
        }
    }

    /**
     * Null input is rejected; wrap with nullSafe() to allow it. Null fields are handed to their
     * adapters like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPageIntro?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("popOver")
        popOverAdapter.toJson(writer, value_.popOver)
        writer.endObject()
    }

    /**
     * The capacity 34 is the length of "GeneratedJsonAdapter(ApiPageIntro)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("ApiPageIntro")
        append(')')
    }
}
