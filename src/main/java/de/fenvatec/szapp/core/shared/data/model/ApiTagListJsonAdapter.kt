/*
 * Reads and writes ApiTagList, whose tags list is required and whose type has a Kotlin default.
 * fromJson records in a bit mask whether type was present. It then calls the normal constructor,
 * or, when type is absent, the Kotlin synthetic defaults constructor, which is found by reflection
 * and cached in constructorRef. toJson writes both fields.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiTagListJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTagList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "tags")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val tagsAdapter: JsonAdapter<List<ApiTextLink>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiTextLink::class.java),
            emptySet(),
            "tags"
        )

    @Volatile
    private var constructorRef: Constructor<ApiTagList>? = null

    override fun fromJson(reader: JsonReader): ApiTagList {
        reader.beginObject()
        var type: String? = null
        var tags: List<ApiTextLink>? = null
        // Bit 0 stands for type. All bits start set, meaning "use the default", and clearing bit 0
        // marks type as supplied.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    tags = tagsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "tags", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so this holds exactly when a non-null type was read; the
        // cast of type to String therefore cannot fail.
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            return ApiTagList(
                type = type as String,
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
            )
        } else {
            // When type is missing, mask0 stays -1 and is passed as the defaults mask, so the
            // synthetic constructor fills in "tagList". Type itself is passed as null, and the
            // last argument fills the marker slot. Concurrent callers may each look the
            // constructor up before the cache is set.
            val localConstructor: Constructor<ApiTagList> = this.constructorRef ?:
                ApiTagList::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiTagList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiTagList").append(')')
    }
}
