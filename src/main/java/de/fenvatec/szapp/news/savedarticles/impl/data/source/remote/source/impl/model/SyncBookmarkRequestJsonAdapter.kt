/*
 * Converts SyncBookmarkRequest to and from a JSON object with the keys id, action and
 * interactionDate. Each value goes through an adapter that is fetched once from Moshi at
 * construction. Reading gathers values into nullable locals and builds the request only after
 * endObject. As a result, unknown keys are ignored, explicit nulls fail immediately and absent
 * keys fail at the end. The interactionDate value is passed through as a plain string in both
 * directions.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import lorsanix.SyncAction

class SyncBookmarkRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SyncBookmarkRequest>() {
    /**
     * Positions 0, 1 and 2 in this list match the when branches in fromJson; reordering the names
     * would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "action", "interactionDate")

    /**
     * id and interactionDate share this adapter because both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val actionAdapter: JsonAdapter<SyncAction> = moshi.adapter(SyncAction::class.java,
            emptySet(), "action")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("SyncBookmarkRequest")
            append(')') }

    override fun fromJson(reader: JsonReader): SyncBookmarkRequest {
        var id: String? = null
        var action: SyncAction? = null
        var interactionDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws on an explicit null. For example, "action": null stops
                // parsing with that key named in the error.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> action = actionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("action", "action", reader)
                2 -> interactionDate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("interactionDate", "interactionDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognised key is consumed together with its value so that reading can
                    // continue with the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, once the whole object has been read; for example, a
        // body containing only id fails on action.
        return SyncBookmarkRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader),
                interactionDate = interactionDate ?: throw
                        Util.missingProperty("interactionDate", "interactionDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SyncBookmarkRequest?) {
        // This adapter refuses to write null; wrap it with nullSafe() to allow that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Output key order is always id, action, interactionDate, whatever order the keys were
        // read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("interactionDate")
        stringAdapter.toJson(writer, value.interactionDate)
        writer.endObject()
    }
}
