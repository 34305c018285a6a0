/*
 * Reads and writes ApiTaboolaPlaceholder as a JSON object with Moshi. fromJson stores each known
 * key's value in a local and tracks in a bit mask whether the defaulted type field was seen. After
 * the object closes, it calls the primary constructor when type was read, or the cached reflective
 * defaults constructor when it was not. toJson writes all four fields in a fixed order.
 */
package de.fenvatec.szapp.taboola.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiTaboolaPlaceholderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTaboolaPlaceholder>() {
    /**
     * List order fixes the indices selectName returns, so the when branches 0 to 3 must keep
     * matching it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "placementName",
        "pageUrl",
        "numberOfItems"
    )

    /**
     * Shared by type, placementName and pageUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "numberOfItems"
    )

    // Cached defaults constructor, used when "type" is absent from the JSON
    @Volatile private var constructorRef: Constructor<ApiTaboolaPlaceholder>? = null

    override fun fromJson(reader: JsonReader): ApiTaboolaPlaceholder {
        reader.beginObject()

        var type: String? = null
        var placementName: String? = null
        var pageUrl: String? = null
        var numberOfItems: Int? = null
        // Bit 0 stands for type, the only parameter with a default; it starts set and is cleared
        // once type is read.
        var mask = -1

        // A repeated key overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for type throws rather than falling back to the
                    // default; only an absent key gets the default.
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "type", "type", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> placementName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "placementName", "placementName", reader)
                2 -> pageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "pageUrl", "pageUrl", reader)
                3 -> numberOfItems = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "numberOfItems", "numberOfItems", reader)
            }
        }

        reader.endObject()

        // Example: with type present, mask goes from 0xffffffff to 0xfffffffe and the primary
        // constructor runs; without type, mask stays -1 and the else branch applies the default.
        return if (mask == 0xfffffffe.toInt()) {
            ApiTaboolaPlaceholder(
                type = type as String,
                placementName = placementName ?: throw Util.missingProperty("placementName", "placementName", reader),
                pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                numberOfItems = numberOfItems ?: throw Util.missingProperty("numberOfItems", "numberOfItems", reader)
            )
        } else {
            // The synthetic constructor takes the four fields, the mask and a marker; it is looked
            // up on first use and kept in constructorRef for later calls.
            val constructor = constructorRef ?: ApiTaboolaPlaceholder::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                 )
                .let {
                    constructorRef = it
                    it
                 }
            // type is passed as null here, and the set bit 0 in mask makes the constructor use its
            // default value instead.
            val instance: ApiTaboolaPlaceholder = constructor.newInstance(
                type,
                placementName ?: throw Util.missingProperty("placementName", "placementName", reader),
                pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                numberOfItems ?: throw Util.missingProperty("numberOfItems", "numberOfItems", reader),
                mask,
                null
            )
            instance
        }

    }

    /**
     * type is always written, even when it holds the default value.
     */
    override fun toJson(writer: JsonWriter, value_: ApiTaboolaPlaceholder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("placementName")
        stringAdapter.toJson(writer, value_.placementName)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value_.pageUrl)
        writer.name("numberOfItems")
        intAdapter.toJson(writer, value_.numberOfItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiTaboolaPlaceholder)"
}
