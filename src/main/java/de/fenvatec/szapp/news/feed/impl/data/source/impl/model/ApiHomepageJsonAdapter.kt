/*
 * Serializes ApiHomepage to and from a JSON object. fromJson collects type, content, composer and
 * tracking, ignores unrecognized keys, and either calls the constructor directly or, when "type"
 * never appeared, the reflective defaults constructor cached in constructorRef. Every nested value
 * is delegated to an adapter fetched from Moshi once, when this adapter is built.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

internal class ApiHomepageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiHomepage>() {
  /**
   * Indices 0 to 3 of this list are the branch labels in fromJson; reordering one side without the
   * other would store values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "composer",
      "tracking")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val contentAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

  private val composerDataAdapter: JsonAdapter<ApiComposerData> =
      moshi.adapter(ApiComposerData::class.java, emptySet(), "composer")

  private val trackingAdapter: JsonAdapter<ApiTracking> =
      moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  @Volatile
  private var constructorRef: Constructor<ApiHomepage>? = null

  /**
   * 33 is the final length: 21 for "GeneratedJsonAdapter(", 11 for "ApiHomepage" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiHomepage").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiHomepage {
    var type: String? = null
    var content: List<ApiFallback>? = null
    var composer: ApiComposerData? = null
    var tracking: ApiTracking? = null
    // All bits set means no defaulted parameter has been read yet; only bit 0, for type, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // content must be present and non-null: a null throws here, and an absent key throws
        // missingProperty after the object ends.
        1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // Nullable fields: JSON null or a missing key both leave null.
        2 -> composer = composerDataAdapter.fromJson(reader)
        3 -> tracking = trackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "type" present, -1 and 0xfffffffe gives 0xfffffffe, so the direct call is used;
    // otherwise bit 0 remains set and "homepage" is filled in by the defaults constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiHomepage(
        type = type as String,
        content = content ?: throw Util.missingProperty("content", "content", reader),
        composer = composer,
        tracking = tracking
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (ApiHomepage::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, ApiComposerData::class.java, ApiTracking::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
          // Cached only after a successful lookup, so later decodes skip getDeclaredConstructor.
          this.constructorRef = it
          }
      // The trailing null fills the marker parameter that this constructor's signature requires.
      return localConstructor.newInstance(
          type,
          content ?: throw Util.missingProperty("content", "content", reader),
          composer,
          tracking,
          mask0,
          null)
    }
  }

  /**
   * Writes type, content, composer and tracking in that order; passing null throws, so callers
   * needing null support must wrap with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiHomepage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.name("composer")
    composerDataAdapter.toJson(writer, value.composer)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value.tracking)
    writer.endObject()
  }
}
