/*
 * Converts ApiDeeplink to and from a JSON object with a required reference and an optional
 * userProperties map. fromJson reads names in any order and matches each against options by index.
 * It hands each value to that field's adapter and skips unknown names. The required reference is
 * checked only once the object is closed. toJson writes both names, reference first.
 */
package de.fenvatec.szapp.core.shared.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference

internal class ApiDeeplinkJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDeeplink>() {
    /**
     * Indices follow this order, so the when branches in fromJson read 0 as reference and 1 as
     * userProperties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "userProperties")
    private val referenceAdapter: JsonAdapter<ApiReference> =
        moshi.adapter(ApiReference::class.java, emptySet(), "reference")
    private val userPropertiesAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "userProperties")

    override fun fromJson(reader: JsonReader): ApiDeeplink {
        var reference: ApiReference? = null
        var userProperties: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for reference fails here. A repeated key overwrites the earlier
                // value.
                0 -> reference = referenceAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "reference", "reference", reader
                )

                // Nulls are allowed, so a JSON null and an absent key both leave userProperties
                // null.
                1 -> userProperties = userPropertiesAdapter.fromJson(
                    reader
                )

                -1 -> {
                    // Unknown names are dropped together with their values, so extra payload
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDeeplink(
            reference = reference ?: throw Util.missingProperty(
                "reference", "reference", reader
            ),
            userProperties = userProperties,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDeeplink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.name("userProperties")
        userPropertiesAdapter.toJson(writer, value_.userProperties)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiDeeplink").append(')')
    }
}
