/*
 * Converts ApiSubscriptionInformation to and from a JSON object. fromJson scans names in any order
 * via options and skips unknown ones. After closing the object it requires that
 * activeSubscriptions was present, while userId may be null or absent. toJson writes userId, then
 * activeSubscriptions.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiSubscriptionInformationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSubscriptionInformation>() {
    /**
     * Index 0 is userId and 1 is activeSubscriptions in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "activeSubscriptions")
    /**
     * The adapter is nullable, so a JSON null for userId is stored rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "activeSubscriptions"
        )

    override fun fromJson(reader: JsonReader): ApiSubscriptionInformation {
        var userId: String? = null
        var activeSubscriptions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                // A JSON null list is rejected, while an empty array is accepted as an empty list.
                1 -> activeSubscriptions = listAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "activeSubscriptions", "activeSubscriptions", reader
                )

                -1 -> {
                    // Unknown names and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"userId":"u1"}, the missing activeSubscriptions makes this throw instead of
        // building the object.
        return ApiSubscriptionInformation(
            userId = userId,
            activeSubscriptions = activeSubscriptions ?: throw Util.missingProperty(
                "activeSubscriptions", "activeSubscriptions", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSubscriptionInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("activeSubscriptions")
        listAdapter.toJson(writer, value_.activeSubscriptions)
        writer.endObject()
    }

    /**
     * Capacity 48 equals the result length: 21 for the prefix, 26 for the class name, 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApiSubscriptionInformation").append(')')
    }
}
