/*
 * Converts ApiSubscriptionToken to and from a JSON object with required string fields token and
 * type. fromJson reads names in any order and skips unknown names. It rejects an explicit null at
 * once and an absent field after the object is closed. toJson writes token, then type.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSubscriptionTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSubscriptionToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "type")
    /**
     * One non-null String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): ApiSubscriptionToken {
        var token: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("token", "token", reader)

                1 -> type = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // Unknown names are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"token":"t"}, the missing type throws here.
        return ApiSubscriptionToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSubscriptionToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Capacity 42 matches the result length: 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSubscriptionToken").append(')')
    }
}
