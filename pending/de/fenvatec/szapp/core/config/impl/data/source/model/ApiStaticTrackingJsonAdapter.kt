/*
 * Converts ApiStaticTracking to and from a JSON object with the keys consentLayer, bookmarks and
 * readArticles. One ApiTracking adapter serves all three. fromJson gathers each value into a
 * nullable local and skips unknown names. After endObject it requires all three. toJson writes
 * them in the same order.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

public class ApiStaticTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStaticTracking>() {
  /**
   * Indices are consentLayer 0, bookmarks 1 and readArticles 2, and the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("consentLayer", "bookmarks", "readArticles")

  /**
   * This adapter is looked up once with the consentLayer field name and reused for bookmarks and
   * readArticles, since their type and empty qualifier set match.
   */
  private val trackingAdapter: JsonAdapter<ApiTracking> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "consentLayer")

  public override fun fromJson(reader: JsonReader): ApiStaticTracking {
    reader.beginObject()
    var consentLayer: ApiTracking? = null
    var bookmarks: ApiTracking? = null
    var readArticles: ApiTracking? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          consentLayer = trackingAdapter.fromJson(reader)
          // An explicit JSON null fails immediately with unexpectedNull, before the rest of the
          // object is read.
          if (consentLayer == null) {
            throw Util.unexpectedNull("consentLayer", "consentLayer", reader)
          }
        }
        1 -> {
          bookmarks = trackingAdapter.fromJson(reader)
          if (bookmarks == null) {
            throw Util.unexpectedNull("bookmarks", "bookmarks", reader)
          }
        }
        2 -> {
          readArticles = trackingAdapter.fromJson(reader)
          if (readArticles == null) {
            throw Util.unexpectedNull("readArticles", "readArticles", reader)
          }
        }
      }
    }
    reader.endObject()
    // These checks run in declaration order, so input lacking both bookmarks and readArticles
    // reports bookmarks.
    if (consentLayer == null) {
      throw Util.missingProperty("consentLayer", "consentLayer", reader)
    }
    if (bookmarks == null) {
      throw Util.missingProperty("bookmarks", "bookmarks", reader)
    }
    if (readArticles == null) {
      throw Util.missingProperty("readArticles", "readArticles", reader)
    }
    return ApiStaticTracking(
        consentLayer = consentLayer,
        bookmarks = bookmarks,
        readArticles = readArticles
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiStaticTracking?) {
    // Null input is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consentLayer")
    trackingAdapter.toJson(writer, value_.consentLayer)
    writer.name("bookmarks")
    trackingAdapter.toJson(writer, value_.bookmarks)
    writer.name("readArticles")
    trackingAdapter.toJson(writer, value_.readArticles)
    writer.endObject()
  }

  /**
   * The capacity of 39 is 21 characters of prefix, 17 of class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiStaticTracking").append(')') }
}
