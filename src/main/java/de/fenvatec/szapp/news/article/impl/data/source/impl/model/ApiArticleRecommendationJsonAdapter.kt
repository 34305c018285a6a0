/*
 * Reads and writes ApiArticleRecommendation as JSON with Moshi. fromJson decodes the three keys
 * with per-property adapters and uses a bitmask to note whether the defaulted type was present. If
 * it was, fromJson calls the primary constructor. If not, it calls the reflected Kotlin defaults
 * constructor, cached after the first lookup, so type becomes "articleRecommendation". content and
 * title are required and non-null, and toJson writes all three keys.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import java.lang.reflect.Constructor

class ApiArticleRecommendationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiArticleRecommendation>() {
    /**
     * Indices 0 to 2 returned by selectName map to the when branches in fromJson, so this order
     * and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "title")
    /**
     * Serves both type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(ApiArticleRecommendation)"

    override fun fromJson(reader: JsonReader): ApiArticleRecommendation {
        reader.beginObject()
        var type: String? = null
        var content: List<ApiFallback?>? = null
        var title: String? = null
        // Bit 0 tracks the defaulted type; -1 means it has not been supplied yet.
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
                    // Clearing bit 0 turns -1 into -2.
                    set = set and 1.inv() // unset 0x1
                }

                1 -> {
                    content =
                        contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }

                // A JSON null title throws here, and a missing title throws after the loop.
                2 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"type":"x","content":[],"title":"T"} ends with set at -2, so the primary
        // constructor is used directly.
        if (set == -2) {
            return ApiArticleRecommendation(
                type = type as String,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
            )
        } else {
            // The parameter list mirrors the three properties, then the mask int and the marker; a
            // set bit 0 makes the constructor substitute the default type.
            val localConstructor: Constructor<ApiArticleRecommendation> =
                this.cachedConstructor
                    ?: ApiArticleRecommendation::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { ctor ->
                            this.cachedConstructor = ctor
                        }

            // With no type key, type is null here and set is -1, which yields type
            // "articleRecommendation".
            val result =
                localConstructor.newInstance(
                    type,
                    content ?: throw Util.missingProperty("content", "content", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    set,
                    null,
                )
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiArticleRecommendation?,
    ) {
        // Null input is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    @Volatile
    private var cachedConstructor: Constructor<ApiArticleRecommendation>? = null
}
