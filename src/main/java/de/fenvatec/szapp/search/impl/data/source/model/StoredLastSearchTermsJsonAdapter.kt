/*
 * Converts StoredLastSearchTerms to and from a JSON object holding one searchTerms array of
 * strings, using a list adapter taken from Moshi. Unknown keys are skipped while reading. The
 * object is rejected if searchTerms is absent or null, so a decoded value always carries a list,
 * though it may be empty.
 */
package de.fenvatec.szapp.search.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoredLastSearchTermsJsonAdapter(moshi: Moshi) : JsonAdapter<StoredLastSearchTerms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("searchTerms")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "searchTerms")

    override fun fromJson(reader: JsonReader): StoredLastSearchTerms {
        var searchTerms: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated searchTerms key overwrites the earlier list. An explicit null throws
                // here, before the missing-property check below is reached.
                0 -> searchTerms = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "searchTerms", "searchTerms", reader)
            }
        }
        reader.endObject()
        return StoredLastSearchTerms(
            searchTerms = searchTerms ?: throw Util.missingProperty("searchTerms", "searchTerms",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoredLastSearchTerms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchTerms")
        listOfStringAdapter.toJson(writer, value_.searchTerms)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 prefix characters, 21 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StoredLastSearchTerms").append(')') }
}
