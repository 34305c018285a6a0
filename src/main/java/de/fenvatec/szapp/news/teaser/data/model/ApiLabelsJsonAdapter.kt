/*
 * Reads and writes ApiLabels as a JSON object with the keys content, structure and combined. The
 * two list keys share one adapter because their element type is the same, and a separate adapter
 * handles the nullable structure. fromJson collects values by option index, skips unknown keys,
 * and throws when a list key is null or missing; toJson writes all three keys in a fixed order.
 */
package de.fenvatec.szapp.news.teaser.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiContentType

class ApiLabelsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLabels>() {
    /**
     * Index 0 is content, 1 is structure and 2 is combined; the branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "structure", "combined")

    // Shared by "content" and "combined"
    private val listAdapter: JsonAdapter<List<ApiContentType>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ApiContentType::class.java
            ), emptySet(), "content"
        )

    private val structureAdapter: JsonAdapter<ApiContentType?> =
        moshi.adapter(ApiContentType::class.java, emptySet(), "structure")

    /**
     * For example, {"content":[],"combined":[]} yields two empty lists and a null structure, while
     * {"content":[]} throws missingProperty for combined; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiLabels {
        reader.beginObject()

        var content: List<ApiContentType>? = null
        var structure: ApiContentType? = null
        var combined: List<ApiContentType>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    content = listAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }

                1 -> {
                    // No null check is made here, because structure is nullable in ApiLabels and
                    // may also be absent.
                    structure = structureAdapter.fromJson(reader)
                }

                2 -> {
                    combined = listAdapter.fromJson(reader)
                    if (combined == null) {
                        throw Util.unexpectedNull("combined", "combined", reader)
                    }
                }
            }
        }
        reader.endObject()

        // These checks run after the object is closed, so they only catch absent keys; an explicit
        // null was already rejected in the loop.
        if (content == null) {
            throw Util.missingProperty("content", "content", reader)
        }

        if (combined == null) {
            throw Util.missingProperty("combined", "combined", reader)
        }

        return ApiLabels(
            content = content,
            structure = structure,
            combined = combined,
        )
    }

    /**
     * The null guard means callers must wrap this adapter with nullSafe to write a nullable
     * ApiLabels.
     */
    override fun toJson(writer: JsonWriter, value_: ApiLabels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        listAdapter.toJson(writer, value_.content)

        writer.name("structure")
        structureAdapter.toJson(writer, value_.structure)

        writer.name("combined")
        listAdapter.toJson(writer, value_.combined)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("ApiLabels")
        append(')')
    }
}
