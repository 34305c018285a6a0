/*
 * Maps the JSON of a paginated teaser page onto ApiPaginatedTeasers and back. fromJson reads each
 * key of the object through options, hands the value to the adapter for its type and keeps it in a
 * local. type and content must be present and non-null, while the other three may be absent.
 * toJson writes all five names in a fixed order and reuses one tracking adapter for both tracking
 * fields.
 */
package de.fenvatec.szapp.news.feed.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

/**
 * Moshi adapter of [ApiPaginatedTeasers], in the form of the generated adapters beside it.
 */
internal class ApiPaginatedTeasersJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPaginatedTeasers>() {
  /**
   * Index 4, recommenderTracking, has no adapter of its own; it is read and written through
   * trackingAdapter, like tracking.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "composer",
      "tracking", "recommenderTracking")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * The list's elements are ApiFallback?, so null entries inside content pass; a null content
   * value does not.
   */
  private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

  private val composerAdapter: JsonAdapter<ApiComposerData?> =
      moshi.adapter(ApiComposerData::class.java, emptySet(), "composer")

  private val trackingAdapter: JsonAdapter<ApiTracking?> =
      moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  public override fun fromJson(reader: JsonReader): ApiPaginatedTeasers {
    var type: String? = null
    var content: List<ApiFallback?>? = null
    var composer: ApiComposerData? = null
    var tracking: ApiTracking? = null
    var recommenderTracking: ApiTracking? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key given twice overwrites the earlier value; for example, two type keys leave the
        // second string.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
        2 -> composer = composerAdapter.fromJson(reader)
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> recommenderTracking = trackingAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Absent required keys are only detected here, after the whole object is consumed; composer
    // and both tracking values stay null when absent.
    return ApiPaginatedTeasers(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        composer = composer,
        tracking = tracking,
        recommenderTracking = recommenderTracking,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPaginatedTeasers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("composer")
    composerAdapter.toJson(writer, value_.composer)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("recommenderTracking")
    trackingAdapter.toJson(writer, value_.recommenderTracking)
    writer.endObject()
  }

  /**
   * The capacity 42 covers the 41 characters of GeneratedJsonAdapter(ApiPaginatedTeasers), so the
   * builder does not grow.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiPaginatedTeasers").append(')') }
}
