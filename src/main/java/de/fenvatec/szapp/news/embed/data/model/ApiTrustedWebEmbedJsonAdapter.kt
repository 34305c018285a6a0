/*
 * Reads and writes ApiTrustedWebEmbed as a JSON object with "type", "title", "reference" and
 * "tracking", skipping any other keys. Title and reference are required, tracking may be null or
 * absent, and type has a default. A bit mask tracks whether "type" was read: if it was, the plain
 * constructor is used; if not, a cached reflective call to Kotlin's defaults constructor supplies
 * the default type. Nested objects go through the Moshi adapters for ApiReference and ApiTracking.
 */
package de.fenvatec.szapp.news.embed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

class ApiTrustedWebEmbedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTrustedWebEmbed>() {
    /**
     * Set on the first read that lacks "type" and reused afterwards. Volatile gives other threads
     * a consistent view; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTrustedWebEmbed>? = null

    /**
     * The position of each name is the index matched in the when below, with -1 for unknown keys.
     */
    private val options = JsonReader.Options.of("type",
        "title",
        "reference",
        "tracking")

    /**
     * Shared by type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val referenceAdapter: JsonAdapter<ApiReference> = moshi.adapter(ApiReference::class.java,
        emptySet(),
        "reference")

    /**
     * Declared with a nullable element type because tracking is optional.
     */
    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
        emptySet(),
        "tracking")

    override fun fromJson(reader: JsonReader): ApiTrustedWebEmbed {
        var type: String? = null
        var title: String? = null
        var reference: ApiReference? = null
        var tracking: ApiTracking? = null
        // Starts with all bits set, meaning every defaulted parameter uses its default until it is
        // read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown pairs are consumed whole so parsing can continue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for type throws; only omitting the key selects the default.
                    type = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("type", "type", reader)
                    // Clears bit 0 (type). For example, -1 becomes 0xfffffffe; the other
                    // parameters have no defaults, so no other bit matters.
                    mask = 0xfffffffe.toInt()
                }
                1 -> title = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("title", "title", reader)
                // Reference must be a non-null object. Title above follows the same rule.
                2 -> reference = referenceAdapter.fromJson(reader) ?:
                        throw unexpectedNull("reference", "reference", reader)
                // No null check here: a JSON null and an absent key both leave tracking as null.
                3 -> tracking = trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Matches only when "type" was present, which makes the cast to String below safe from
        // null.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiTrustedWebEmbed(
                type = type as String,
                title = title ?: throw missingProperty("title", "title", reader),
                reference = reference ?: throw missingProperty("reference", "reference", reader),
                tracking = tracking
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                ApiTrustedWebEmbed::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, ApiReference::class.java,
                    ApiTracking::class.java, Integer.TYPE, DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The order matches the lookup above: four properties, then the int mask, then null
            // for the marker. Type may be null here, and with bit 0 set, the defaults constructor
            // replaces it.
            return localConstructor.newInstance(
                type,
                title ?: throw missingProperty("title", "title", reader),
                reference ?: throw missingProperty("reference", "reference", reader),
                tracking,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiTrustedWebEmbed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("reference")
        referenceAdapter.toJson(writer, value.reference)
        // The key is written even when tracking is null; the nullable adapter handles the null
        // value.
        writer.name("tracking")
        trackingAdapter.toJson(writer, value.tracking)
        writer.endObject()
    }

    /**
     * Labels the adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ApiTrustedWebEmbed)"
}
