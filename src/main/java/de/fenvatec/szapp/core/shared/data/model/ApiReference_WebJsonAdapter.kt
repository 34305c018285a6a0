/*
 * Reads and writes ApiReference.Web, a JSON object whose type, href and isTrusted are required
 * while id and iapTracking may be absent or null. Fields arrive in any order and are held in local
 * nullable variables until the object ends, then checked and passed to the constructor. toJson
 * writes all five names in a fixed order, including id and iapTracking when they are null. The
 * type adapter also serves href, since both are plain strings.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReference_WebJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReference.Web>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "id", "href", "isTrusted", "iapTracking")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val isTrustedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTrusted")

    private val iapTrackingAdapter: JsonAdapter<ApiIapTracking?> =
        moshi.adapter(ApiIapTracking::class.java, emptySet(), "iapTracking")

    override fun fromJson(reader: JsonReader): ApiReference.Web {
        reader.beginObject()
        var type: String? = null
        var id: String? = null
        var href: String? = null
        // isTrusted is held as a nullable Boolean so that a missing key can be told apart from
        // false.
        var isTrusted: Boolean? = null
        var iapTracking: ApiIapTracking? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                // There is no null check here, so a JSON null and a missing id both leave id null,
                // which the constructor accepts.
                1 -> id = idAdapter.fromJson(reader)
                2 ->
                    href = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("href", "href", reader)
                3 ->
                    isTrusted = isTrustedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTrusted", "isTrusted", reader)
                // iapTracking also tolerates null and absence; its contents are decoded by
                // whatever adapter Moshi supplies for ApiIapTracking.
                4 -> iapTracking = iapTrackingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required fields can throw missingProperty here. For example, an object
        // holding just type and href fails on isTrusted.
        return ApiReference.Web(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id,
            href = href ?: throw Util.missingProperty("href", "href", reader),
            isTrusted = isTrusted ?: throw Util.missingProperty("isTrusted", "isTrusted", reader),
            iapTracking = iapTracking
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiReference.Web?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("href")
        typeAdapter.toJson(writer, value.href)
        writer.name("isTrusted")
        isTrustedAdapter.toJson(writer, value.isTrusted)
        writer.name("iapTracking")
        iapTrackingAdapter.toJson(writer, value.iapTracking)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 characters for the prefix, 16 for the class name
     * and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiReference.Web").append(')')
    }
}
