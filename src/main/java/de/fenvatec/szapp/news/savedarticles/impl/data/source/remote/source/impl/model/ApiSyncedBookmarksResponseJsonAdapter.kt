/*
 * Reads and writes ApiSyncedBookmarksResponse as a JSON object that holds a single bookmarks
 * array. The array is handled by a list adapter that is built once at construction. Reading uses
 * the same pattern of collecting first and building afterwards, so each element follows the rules
 * of the adapter Moshi resolves for ApiSyncedBookmark.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiSyncedBookmarksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSyncedBookmarksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

    /**
     * The parameterized List<ApiSyncedBookmark> type lets Moshi choose the element adapter. An
     * empty JSON array yields an empty list.
     */
    private val listOfApiSyncedBookmarkAdapter:
            JsonAdapter<List<ApiSyncedBookmark>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ApiSyncedBookmark::class.java), emptySet(), "bookmarks")

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ApiSyncedBookmarksResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): ApiSyncedBookmarksResponse {
        var bookmarks: List<ApiSyncedBookmark>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for bookmarks throws instead of becoming an empty list.
                0 -> bookmarks = listOfApiSyncedBookmarkAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookmarks", "bookmarks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the bookmarks key is left out, the error is raised here, after the object has been
        // closed.
        return ApiSyncedBookmarksResponse(
                bookmarks = bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSyncedBookmarksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("bookmarks")
        // The whole list is written under a single key, always as an array.
        listOfApiSyncedBookmarkAdapter.toJson(writer, value.bookmarks)
        writer.endObject()
    }
}
