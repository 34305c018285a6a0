/*
 * Reads and writes ApiTitleTopicCluster JSON through Moshi, using the same scheme as the teaser
 * group adapter. Delegate adapters are fetched once, each object is read key by key into locals,
 * and a bitmask notes whether "type" was seen. When it was, the constructor is called directly.
 * When it was not, the reflective defaults constructor is cached and supplies the type default.
 * Both content and title are required.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiTitleTopicClusterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTitleTopicCluster>() {
    private val options = JsonReader.Options.of(
        "type", "content","title"
    )

    /**
     * Serves both type and title, since both are non-null strings; a JSON null for either one
     * throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    /**
     * Holds the defaults constructor, which is looked up only when an object arrives without type
     * and is then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTitleTopicCluster>? = null

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ApiTitleTopicCluster)") }

    override fun fromJson(reader: JsonReader): ApiTitleTopicCluster {
        var type: String? = null
        var content: List<ApiFallback?>? = null
        var title: String? = null
        // Bit 0 is cleared once "type" has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -1 and 0xfffffffe gives -2, which is the value that selects the direct
                    // constructor below.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                // title is required: a JSON null throws here, and a missing key throws
                // missingProperty after endObject.
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask still holds -1 when type never appeared, which sends parsing to the reflective
        // path.
        if (mask == 0xfffffffe.toInt()) {
            return ApiTitleTopicCluster(
                type = type as String,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
            )
        }

        // "type" was absent: the synthetic defaults constructor fills in its default value
        val localConstructor: Constructor<ApiTitleTopicCluster> = constructorRef
            ?: ApiTitleTopicCluster::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // With bit 0 set, the synthetic constructor ignores the null type and applies the declared
        // default; content and title are still checked for absence first.
        return localConstructor.newInstance(
            type,
            content ?: throw Util.missingProperty("content", "content", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            mask,
            null
        )
    }

    /**
     * Writes type, content and title in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: ApiTitleTopicCluster?) {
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
}
