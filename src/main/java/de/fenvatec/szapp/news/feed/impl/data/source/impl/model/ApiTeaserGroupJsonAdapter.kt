/*
 * Reads and writes ApiTeaserGroup JSON through Moshi, giving each field its own delegate adapter,
 * all looked up once at construction. fromJson walks the object key by key, keeps the parsed
 * values in locals and uses a bitmask to track whether "type" was seen. When type was read, the
 * public constructor is called directly. When it was not, the Kotlin defaults constructor is found
 * by reflection, cached, and left to supply the default type. toJson emits the same six names in a
 * fixed order.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

internal class ApiTeaserGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTeaserGroup>() {

    /**
     * The order of these names sets the indices that selectName returns in fromJson, so adding or
     * reordering a name means updating the when branches.
     */
    private val options = JsonReader.Options.of(
        "type", "title", "titleReference", "focusTopic", "tracking", "content"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val referenceAdapter: JsonAdapter<ApiReference?> = moshi.adapter(ApiReference::class.java, emptySet(), "titleReference")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusTopic")
    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")
    private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<ApiTeaserGroup>? = null

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(ApiTeaserGroup)") }

    override fun fromJson(reader: JsonReader): ApiTeaserGroup {
        var type: String? = null
        var title: String? = null
        var titleReference: ApiReference? = null
        var focusTopic: Boolean? = null
        var tracking: ApiTracking? = null
        var content: List<ApiFallback?>? = null
        // Bit 0 is cleared once "type" has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for type is rejected rather than replaced by the
                    // default; the default applies only when the key is absent.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clears bit 0, so -1 (all bits set) becomes -2, which is the 0xfffffffe value
                    // checked after the loop.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> titleReference = referenceAdapter.fromJson(reader)
                3 -> focusTopic = nullableBooleanAdapter.fromJson(reader)
                4 -> tracking = trackingAdapter.fromJson(reader)
                // content is required: a JSON null throws here at once, while a missing key fails
                // only after the whole object has been read.
                5 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals -2 only when type was read, because no other branch touches it.
        if (mask == 0xfffffffe.toInt()) {
            return ApiTeaserGroup(
                type = type as String,
                title = title,
                titleReference = titleReference,
                focusTopic = focusTopic,
                tracking = tracking,
                content = content ?: throw Util.missingProperty("content", "content", reader)
            )
        }

        // "type" was absent: the synthetic defaults constructor fills in its default value
        val localConstructor: Constructor<ApiTeaserGroup> = constructorRef
            ?: ApiTeaserGroup::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                ApiReference::class.java,
                Boolean::class.javaObjectType,
                ApiTracking::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The mask fills the Int parameter: bit 0 still set tells the synthetic constructor to use
        // the default for type and ignore the null passed in. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            type,
            title,
            titleReference,
            focusTopic,
            tracking,
            content ?: throw Util.missingProperty("content", "content", reader),
            mask,
            null
        )
    }

    /**
     * Writes all six names in the same order as options, including type even when it holds its
     * default.
     */
    override fun toJson(writer: JsonWriter, value_: ApiTeaserGroup?){
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("titleReference")
        referenceAdapter.toJson(writer, value_.titleReference)
        writer.name("focusTopic")
        nullableBooleanAdapter.toJson(writer, value_.focusTopic)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
