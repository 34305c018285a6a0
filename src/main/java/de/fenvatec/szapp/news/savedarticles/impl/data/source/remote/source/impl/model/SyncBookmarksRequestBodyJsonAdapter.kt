/*
 * Converts SyncBookmarksRequestBody to and from a JSON object with the keys lastSync, items and
 * loginToken, handing each value to an adapter obtained from the Moshi instance given to the
 * constructor. Reading walks the object once, matches each key against a fixed option table by
 * index, keeps the last value seen per key, and then checks that both required keys were found.
 * Writing emits the three keys in a fixed order. The field adapters are built once at construction
 * and reused for every call.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SyncBookmarksRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<SyncBookmarksRequestBody>() {
    /**
     * The position of each key fixes the index selectName returns (0 lastSync, 1 items, 2
     * loginToken), so reordering this list requires changing the branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastSync", "items", "loginToken")

    private val lastSyncAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastSync")

    /**
     * MutableList maps to java.util.List, so Moshi supplies its collection adapter for
     * SyncBookmarkRequest elements.
     */
    private val itemsAdapter: JsonAdapter<List<SyncBookmarkRequest>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SyncBookmarkRequest::class.java
            ), emptySet(), "items"
        )

    private val loginTokenAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "loginToken")

    /**
     * Unknown keys are skipped, and a repeated key overwrites its earlier value; lastSync may be
     * absent or null, but items and loginToken raise a JsonDataException whether they are
     * explicitly null or missing.
     */
    override fun fromJson(reader: JsonReader): SyncBookmarksRequestBody {
        reader.beginObject()

        var lastSync: String? = null
        var items: List<SyncBookmarkRequest>? = null
        var loginToken: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consuming both the name and its value keeps the reader positioned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lastSync = lastSyncAdapter.fromJson(reader)
                }

                1 -> {
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }

                2 -> {
                    loginToken = loginTokenAdapter.fromJson(reader)
                    if (loginToken == null) {
                        throw Util.unexpectedNull("loginToken", "loginToken", reader)
                    }
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so they catch keys that never appeared, whereas an
        // explicit null was already rejected inside the loop.
        if (items == null) {
            throw Util.missingProperty("items", "items", reader)
        }

        if (loginToken == null) {
            throw Util.missingProperty("loginToken", "loginToken", reader)
        }

        return SyncBookmarksRequestBody(
            lastSync = lastSync,
            items = items,
            loginToken = loginToken,
        )
    }

    /**
     * A null lastSync is still passed to its adapter; whether its key then appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SyncBookmarksRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lastSync")
        lastSyncAdapter.toJson(writer, value_.lastSync)

        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)

        writer.name("loginToken")
        loginTokenAdapter.toJson(writer, value_.loginToken)

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("SyncBookmarksRequestBody")
        append(')')
    }
}
