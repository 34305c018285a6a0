/*
 * Reads and writes ApiAutoContent as a JSON object with two keys, items and tracking. It hands the
 * list and the tracking object to adapters taken from the Moshi instance. items must be present
 * and non-null, tracking may be absent or null, and any other key is skipped.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiAutoContentJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoContent>() {

  private val options: JsonReader.Options = JsonReader.Options.of("items", "tracking")

  /**
   * An adapter for List<ApiFallback>; how each element is read depends on the adapter Moshi
   * supplies for ApiFallback.
   */
  private val itemsAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "items")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ApiAutoContent").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiAutoContent {
    reader.beginObject()
    var items: List<ApiFallback>? = null
    var tracking: ApiTracking? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for items is rejected here; a missing items key is rejected after the loop.
        0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        1 -> tracking = trackingAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiAutoContent(
      items = items ?: throw Util.missingProperty("items", "items", reader),
      tracking = tracking
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAutoContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written, tracking included even when it is null.
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }
}
