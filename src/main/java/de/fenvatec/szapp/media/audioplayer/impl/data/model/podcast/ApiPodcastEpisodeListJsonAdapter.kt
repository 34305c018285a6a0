/*
 * Reads and writes ApiPodcastEpisodeList as a JSON object with the keys type, title and content,
 * skipping any others. title and content are required: a JSON null for either fails at once, and
 * an absent one fails after the object ends. type may be left out, in which case Kotlin's
 * default-argument constructor, found by reflection once and kept in constructorRef, fills in its
 * default. The content list is read and written through the list adapter Moshi builds for
 * ApiFallback elements.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import java.lang.reflect.Constructor

class ApiPodcastEpisodeListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPodcastEpisodeList>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /* strings = */ "type",
            "title",
            "content",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            /* type = */ String::class.java,
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "type",
        )

    /**
     * Asks Moshi for a List<ApiFallback> adapter, so building this adapter fails unless the Moshi
     * instance can supply one for the ApiFallback interface.
     */
    private val contentAdapter: JsonAdapter<List<ApiFallback>> =
        moshi.adapter(
            /* type = */ Types.newParameterizedType(List::class.java, ApiFallback::class.java),
            /* annotations = */ emptySet<Annotation>(),
            /* fieldName = */ "content",
        )

    @Volatile
    private var constructorRef: Constructor<ApiPodcastEpisodeList>? = null

    /**
     * 43 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 21 for
     * ApiPodcastEpisodeList and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ApiPodcastEpisodeList")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiPodcastEpisodeList {
        var type: String? = null
        var title: String? = null
        var content: List<ApiFallback>? = null
        // Only the type parameter's bit is used here: -1 keeps its default, and -2, set after a
        // type key, marks it as supplied.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys give -1 and need both name and value skipped, since selectName leaves
            // the name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    }
                    mask = -2
                }
                1 -> {
                    // title reuses the type string adapter. An explicit null is rejected here,
                    // unlike an absent title, which is reported after the loop.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    }
                }
                2 -> {
                    content = contentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // With type known, all three arguments are set, so the primary constructor is called and
        // reflection is avoided.
        if (mask == -2) {
            if (title == null) {
                throw Util.missingProperty(
                    "title",
                    "title",
                    reader,
                )
            }
            if (content == null) {
                throw Util.missingProperty(
                    "content",
                    "content",
                    reader,
                )
            }

            return ApiPodcastEpisodeList(
                type = type as String,
                title = title,
                content = content,
            )
        }

        // Without a type key, the synthetic constructor (String, String, List, int mask, marker)
        // is looked up once; with mask -1 it replaces the null type by podcastEpisodeList.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = ApiPodcastEpisodeList::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )

            this.constructorRef = localConstructor
        }

        // Checked again because the earlier checks sit inside the branch that returned. This
        // happens after caching, so a failed parse still stores the constructor.
        if (title == null) {
            throw Util.missingProperty(
                "title",
                "title",
                reader,
            )
        }
        if (content == null) {
            throw Util.missingProperty(
                "content",
                "content",
                reader,
            )
        }

        // Example: {"title":"A","content":[]} reaches this call with type null and mask -1 and
        // yields a list whose type is podcastEpisodeList.
        return localConstructor.newInstance(
            type,
            title,
            content,
            mask,
            null,
        )
    }

    /**
     * Emits type, title and content in that order; a null value throws, so nullable uses need
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiPodcastEpisodeList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("content")
        contentAdapter.toJson(writer, value.content)

        writer.endObject()
    }
}
