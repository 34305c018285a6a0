/*
 * Turns a JSON object into an ApiComposerData and back, using Moshi's streaming reader and writer.
 * fromJson walks the object's names once and matches each against a fixed options table by index.
 * It hands each value to one of four delegate adapters and keeps it in a local variable, then
 * checks the two required sets and builds the model. Unknown names are skipped, so extra input
 * fields do no harm. toJson writes all eleven names in the table's order through the same
 * delegates.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ApiComposerDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiComposerData>() {

    /**
     * The position of each name here is the number selectName returns and fromJson's when branches
     * on, so inserting or reordering a name shifts every later branch; for example
     * "contentCreated" is index 8 and must stay paired with the date adapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tags",
            "keywords",
            "customVariables",
            "url",
            "title",
            "desc",
            "contentId",
            "contentType",
            "contentCreated",
            "contentAuthor",
            "contentSection",
        )

    /**
     * Serves both "tags" and "keywords", since both are sets of strings; the last argument only
     * names the field in Moshi's errors if no adapter can be found.
     */
    private val tagsAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(),
            "tags",
        )

    private val customVariablesAdapter: JsonAdapter<Map<String, List<String>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, String::class.java),
            ),
            emptySet(),
            "customVariables",
        )

    /**
     * One adapter reads and writes every nullable string field, not only "url".
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val dateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "contentCreated")

    /**
     * Locals start as null, so after the loop null means the name never appeared or, for nullable
     * fields, appeared as JSON null; if a name repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): ApiComposerData {
        var tags: Set<String>? = null
        var keywords: Set<String>? = null
        var customVariables: Map<String, List<String>>? = null
        var url: String? = null
        var title: String? = null
        var desc: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var contentCreated: Date? = null
        var contentAuthor: String? = null
        var contentSection: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for tags or keywords fails at once with unexpectedNull,
                // naming the field and the reader's path; an absent field is caught only after the
                // loop.
                0 ->
                    tags =
                        tagsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tags", "tags", reader)
                1 ->
                    keywords =
                        tagsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("keywords", "keywords", reader)

                // customVariables and every branch below accept JSON null and simply leave the
                // field null.
                2 -> customVariables = customVariablesAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                5 -> desc = stringAdapter.fromJson(reader)
                6 -> contentId = stringAdapter.fromJson(reader)
                7 -> contentType = stringAdapter.fromJson(reader)
                8 -> contentCreated = dateAdapter.fromJson(reader)
                9 -> contentAuthor = stringAdapter.fromJson(reader)
                10 -> contentSection = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so
                    // both the name and its value must be skipped to reach the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"tags":["a"],"keywords":[],"foo":1} skips foo and yields tags {a}, empty
        // keywords and all other fields null; dropping "keywords" would throw missingProperty here
        // instead.
        return ApiComposerData(
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
            customVariables = customVariables,
            url = url,
            title = title,
            desc = desc,
            contentId = contentId,
            contentType = contentType,
            contentCreated = contentCreated,
            contentAuthor = contentAuthor,
            contentSection = contentSection,
        )
    }

    /**
     * Writes every field, null or not, in the options order, so output field order stays fixed
     * regardless of the input's order.
     */
    override fun toJson(writer: JsonWriter, value: ApiComposerData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("keywords")
        tagsAdapter.toJson(writer, value.keywords)
        writer.name("customVariables")
        customVariablesAdapter.toJson(writer, value.customVariables)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("contentId")
        stringAdapter.toJson(writer, value.contentId)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("contentCreated")
        dateAdapter.toJson(writer, value.contentCreated)
        writer.name("contentAuthor")
        stringAdapter.toJson(writer, value.contentAuthor)
        writer.name("contentSection")
        stringAdapter.toJson(writer, value.contentSection)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(ApiComposerData); 37 is the builder's initial
     * capacity and equals that text's length.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("ApiComposerData").append(')')
    }
}
