/*
 * Reads and writes ApiRecommendationRequestBody as JSON. fromJson collects "appOrigin" and
 * "readArticleIds" into locals and skips unknown keys. It fails if either field is null or
 * missing, so a built body always has both. toJson writes both keys in a fixed order. An empty
 * list is accepted and is written as an empty array.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiRecommendationRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRecommendationRequestBody>() {
    /**
     * The indexes 0 and 1 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appOrigin",
        "readArticleIds",
    )

    private val appOriginAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appOrigin",
    )

    /**
     * A parameterized type is needed so that Moshi reads the array as a list of strings.
     */
    private val readArticleIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "readArticleIds",
    )

    override fun fromJson(reader: JsonReader): ApiRecommendationRequestBody {
        var appOrigin: String? = null
        var readArticleIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected immediately, before any further keys are read.
                0 -> appOrigin = appOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appOrigin",
                    "appOrigin",
                    reader,
                )

                // The list itself may not be null, although an empty array is accepted.
                1 -> readArticleIds = readArticleIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "readArticleIds",
                    "readArticleIds",
                    reader,
                )

                -1 -> {
                    // Unknown keys are consumed and ignored. For example,
                    // {"appOrigin":"x","extra":true,"readArticleIds":[]} reads as appOrigin "x"
                    // with an empty list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty reports whichever required key never appeared in the object.
        return ApiRecommendationRequestBody(
            appOrigin = appOrigin ?: throw Util.missingProperty("appOrigin", "appOrigin", reader),
            readArticleIds = readArticleIds ?: throw Util.missingProperty(
                "readArticleIds",
                "readArticleIds",
                reader,
            ),
        )
    }

    /**
     * Null input is rejected; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRecommendationRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appOrigin")
        appOriginAdapter.toJson(writer, value_.appOrigin)
        writer.name("readArticleIds")
        readArticleIdsAdapter.toJson(writer, value_.readArticleIds)
        writer.endObject()
    }

    /**
     * The capacity 50 is the length of "GeneratedJsonAdapter(ApiRecommendationRequestBody)": 21 +
     * 28 + 1.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("ApiRecommendationRequestBody")
        append(')')
    }
}
