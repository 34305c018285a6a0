package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import lorsanix.SyncAction
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark

class ApiSyncedBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSyncedBookmark>() {
    /**
     * selectName returns the position of the matched name in this list, so the order must stay
     * aligned with the branches 0 to 4 in fromJson; reordering it would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "action", "interactionDate", "syncDate", "bookmark")

    /**
     * The same String adapter reads and writes id, interactionDate and syncDate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val actionAdapter: JsonAdapter<SyncAction> = moshi.adapter(SyncAction::class.java,
            emptySet(), "action")

    private val apiBookmarkAdapter: JsonAdapter<ApiBookmark> =
            moshi.adapter(ApiBookmark::class.java, emptySet(), "bookmark")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiSyncedBookmark")
            append(')') }

    override fun fromJson(reader: JsonReader): ApiSyncedBookmark {
        var id: String? = null
        var action: SyncAction? = null
        var interactionDate: String? = null
        var syncDate: String? = null
        var bookmark: ApiBookmark? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws at once. A repeated key simply
                // overwrites the value read earlier.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> action = actionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("action", "action", reader)
                2 -> interactionDate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("interactionDate", "interactionDate", reader)
                3 -> syncDate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("syncDate", "syncDate", reader)
                4 -> bookmark = apiBookmarkAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookmark", "bookmark", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, both name and value, so an extra nested entry is
                    // passed over without an error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that raises a missing-property
        // error here; for example, an object without syncDate fails only after endObject.
        return ApiSyncedBookmark(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader),
                interactionDate = interactionDate ?: throw
                        Util.missingProperty("interactionDate", "interactionDate", reader),
                syncDate = syncDate ?: throw Util.missingProperty("syncDate", "syncDate", reader),
                bookmark = bookmark ?: throw Util.missingProperty("bookmark", "bookmark", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSyncedBookmark?) {
        // This adapter refuses to write null itself; callers must wrap it in nullSafe() to allow
        // that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Fields are always written in this fixed order, and the date strings are written exactly
        // as they are held, without parsing.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("interactionDate")
        stringAdapter.toJson(writer, value.interactionDate)
        writer.name("syncDate")
        stringAdapter.toJson(writer, value.syncDate)
        writer.name("bookmark")
        apiBookmarkAdapter.toJson(writer, value.bookmark)
        writer.endObject()
    }
}
