/*
 * Reads and writes ApiSearchResult as a JSON object with keys type, content and tracking. Each
 * value goes through an adapter taken from the shared Moshi instance. fromJson gathers fields in
 * any order and skips unknown keys. It uses the plain constructor when type was read, and
 * otherwise a cached reflective default-arguments constructor, so an absent type gets its declared
 * default. toJson always writes the three keys in that fixed order.
 */
package de.fenvatec.szapp.search.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

class ApiSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchResult>() {
    /**
     * The position of each key here is the index selectName returns, and it must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "tracking")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val contentAdapter: JsonAdapter<List<ApiFallback?>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ApiFallback::class.java), emptySet(), "content")

    private val apiTrackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java,
        emptySet(), "tracking")

    /**
     * Looked up on the first parse that lacks type and reused by later parses.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSearchResult>? = null

    override fun fromJson(reader: JsonReader): ApiSearchResult {
        var type: String? = null
        var content: List<ApiFallback?>? = null
        var tracking: ApiTracking? = null
        // A set bit 0 means the type argument takes its default, and -1 has every bit set, so
        // nothing counts as present yet.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    // Marks the defaulted "type" parameter as present
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> content = contentAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                2 -> tracking = apiTrackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This holds only when type was read, since -1 with bit 0 cleared is -2, as for
        // {"type":"x","content":[]}. Every argument is then known, so the ordinary constructor is
        // enough.
        if (mask == 0xfffffffe.toInt()) {
            return ApiSearchResult(
                type = type as String,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                tracking = tracking
            )
        }
        // Reached when type was absent, as {"content":[]} leaves mask at -1. The synthetic
        // constructor takes the mask and a marker as extra arguments and fills in type as
        // searchResult.
        val localConstructor: Constructor<ApiSearchResult> = this.constructorRef ?: ApiSearchResult::class.java
            .getDeclaredConstructor(
                String::class.java,
                List::class.java,
                ApiTracking::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        val result = localConstructor.newInstance(
            type,
            content ?: throw Util.missingProperty("content", "content", reader),
            tracking,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("tracking")
        apiTrackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiSearchResult").append(')') }
}
