/*
 * Reads and writes ApiRecommendationPlaceholder as a JSON object with the keys "type" and
 * "currentArticleId", using Moshi's streaming reader and writer. fromJson matches each key against
 * a fixed options table, skips unknown keys, and records in a bit mask whether "type" was present.
 * If "type" was present, it calls the constructor directly. If not, it reflectively calls Kotlin's
 * defaults constructor so the class's default for that parameter applies; that constructor is
 * cached between calls. toJson writes both keys back in a fixed order.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiRecommendationPlaceholderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRecommendationPlaceholder>() {
    /**
     * The order of these names fixes the indices that selectName returns: 0 for "type", 1 for
     * "currentArticleId", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "currentArticleId")

    /**
     * One adapter serves both string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(),
        "type")

    /**
     * Caches the reflective constructor after the first lookup. Volatile makes a lookup by one
     * thread visible to the others; if two threads race, both look it up, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ApiRecommendationPlaceholder>? = null

    override fun fromJson(reader: JsonReader): ApiRecommendationPlaceholder {
        var type: String? = null
        var currentArticleId: String? = null
        // Follows Kotlin's default-argument mask: a set bit means "use the default" for that
        // parameter. Starting at -1 marks every parameter as defaulted until it is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, otherwise the reader would be
                    // left in the middle of a pair; this is how extra server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here; only an absent key lets the default apply.
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    // Clears bit 0, the type parameter. For example, -1 (0xffffffff) becomes
                    // 0xfffffffe, meaning type was supplied.
                    mask = 0xfffffffe.toInt()
                }
                // This property gets no mask bit, so it is required: a null value fails here, and
                // a missing key fails when the object is built.
                1 -> currentArticleId = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("currentArticleId", "currentArticleId", reader)
            }
        }
        reader.endObject()
        // Equality holds only when "type" was read, so the direct call never sees a null type.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiRecommendationPlaceholder(
                type = type as String,
                currentArticleId = currentArticleId ?:
                        throw missingProperty("currentArticleId", "currentArticleId", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    ApiRecommendationPlaceholder::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // Passes type as null when it was absent. With bit 0 still set, the defaults
            // constructor ignores that null and uses the default. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(type,
                currentArticleId ?: throw missingProperty("currentArticleId", "currentArticleId", reader),
                mask,
                null
            )
        }
    }

    /**
     * Rejects a null value rather than writing JSON null, so nullable call sites need a nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ApiRecommendationPlaceholder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Both keys are always written, even when type equals its default.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("currentArticleId")
        stringAdapter.toJson(writer, value.currentArticleId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationPlaceholder)"
}
