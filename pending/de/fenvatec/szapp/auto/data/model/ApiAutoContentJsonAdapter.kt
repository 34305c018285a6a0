/*
 * Reads and writes ApiAutoContent as a JSON object with an items array and an optional tracking
 * object. The list adapter is requested for the ApiAutoItem interface, so decoding the concrete
 * items depends on whatever adapter the Moshi instance provides for that interface.
 */
package de.fenvatec.szapp.auto.data.model

import api.ApiAutoItem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

internal class ApiAutoContentJsonAdapter : JsonAdapter<ApiAutoContent> {
    /**
     * selectName returns 0 for items and 1 for tracking, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "tracking")
    private val itemsAdapter: JsonAdapter<List<ApiAutoItem>>
    private val trackingAdapter: JsonAdapter<ApiTracking?>

    public constructor(moshi: Moshi) : super() {
        this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, ApiAutoItem::class.java), emptySet(), "items")
        this.trackingAdapter = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")
    }

    public override fun toJson(writer: JsonWriter, value_: ApiAutoContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.itemsAdapter.toJson(writer, value_.items)
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiAutoContent {
        var items: List<ApiAutoItem>? = null
        var tracking: ApiTracking? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> items = this.itemsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                // Tracking has no null check, so an explicit null and an absent key both give
                // null.
                1 -> tracking = this.trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent items key fails here with missingProperty, while an explicit null has already
        // failed with unexpectedNull; an empty array is accepted.
        val items_: List<ApiAutoItem> = items
            ?: throw Util.missingProperty("items", "items", reader)
        return ApiAutoContent(items = items_, tracking = tracking)
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(ApiAutoContent)"
    }
}
