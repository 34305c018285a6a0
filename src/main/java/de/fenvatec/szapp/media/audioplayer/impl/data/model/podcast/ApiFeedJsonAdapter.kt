/*
 * Moshi adapter that maps JSON objects with the string fields type, subtype and url to ApiFeed and
 * back. fromJson reads the fields in any order and records in mask0 whether type appeared. It then
 * uses either the plain constructor or the reflective Kotlin defaults constructor, which it caches
 * in constructorRef. toJson writes all three fields in a fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiFeedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFeed>() {

    /**
     * The position of each name sets what selectName returns: 0 for type, 1 for subtype, 2 for url
     * and -1 for any other name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "subtype", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    @Volatile
    private var constructorRef: Constructor<ApiFeed>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiFeed)"

    override fun fromJson(reader: JsonReader): ApiFeed {
        var type: String? = null
        var subtype: String? = null
        var url: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent field
                    // fails only after the loop with missingProperty; a repeated key overwrites
                    // the earlier value.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    subtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtype", "subtype", reader)
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1 with every bit set, and reading type clears bit 0, giving -2.
        // Example: with type present, the direct constructor runs and type!! cannot fail. Without
        // type, mask0 stays -1, and the else branch passes null for type plus the mask, so the
        // defaults constructor substitutes the declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            return ApiFeed(
                type = type!!,
                subtype = subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
            )
        } else {
            val localConstructor: Constructor<ApiFeed> = this.constructorRef ?: ApiFeed::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiFeed?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        stringAdapter.toJson(writer, value_.subtype)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
