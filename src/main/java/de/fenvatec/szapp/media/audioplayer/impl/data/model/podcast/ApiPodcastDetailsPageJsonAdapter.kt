/*
 * Reads and writes the JSON object for a podcast details page with Moshi, converting between its
 * five keys and ApiPodcastDetailsPage. fromJson collects each key into a local through the
 * matching field adapter and records in a bit mask whether "type" appeared. Once the object ends,
 * it calls the normal constructor, or, when "type" was absent, a defaults constructor found by
 * reflection and kept in constructorRef. toJson writes the same five keys in a fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPodcastDetailsPageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPodcastDetailsPage>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the branch numbers in
   * fromJson; a key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content",
      "tracking", "pageComposer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val contentAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  private val pageComposerAdapter: JsonAdapter<ApiComposerData?> =
      moshi.adapter(ApiComposerData::class.java, emptySet(), "pageComposer")

  /**
   * Set on the first fromJson call that lacks "type" and reused afterwards to avoid repeating the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiPodcastDetailsPage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiPodcastDetailsPage)"

  override fun fromJson(reader: JsonReader): ApiPodcastDetailsPage {
    var type: String? = null
    var title: String? = null
    var content: List<ApiFallback>? = null
    var tracking: ApiTracking? = null
    var pageComposer: ApiComposerData? = null
    // Bit 0 is cleared once "type" was read, so its default value is not needed
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // A "content" key that is present but null fails here with unexpectedNull, whereas an
        // absent key fails after the loop with missingProperty.
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> tracking = trackingAdapter.fromJson(reader)
        4 -> pageComposer = pageComposerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, so this holds only when "type" was read; the cast
    // below cannot fail because mask0 changes only right after a non-null assignment.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiPodcastDetailsPage(
        type = type as String,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        tracking = tracking,
        pageComposer = pageComposer,
      )
    } else {
      // Use the synthetic defaults constructor so the missing "type" gets its default value
      val localConstructor: Constructor<ApiPodcastDetailsPage> = this.constructorRef
          ?: ApiPodcastDetailsPage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, ApiTracking::class.java,
          ApiComposerData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing int is the default mask: bit 0 still set tells the constructor to replace the
      // null type argument with its declared default, and the final null fills the marker
      // parameter that sets this constructor apart from the public one.
      return localConstructor.newInstance(
        type,
        title ?: throw Util.missingProperty("title", "title", reader),
        content ?: throw Util.missingProperty("content", "content", reader),
        tracking,
        pageComposer,
        mask0,
        null,
      )
    }
  }

  /**
   * A null page is rejected instead of being written as JSON null; wrapping the adapter with
   * nullSafe() allows that.
   */
  override fun toJson(writer: JsonWriter, value: ApiPodcastDetailsPage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value.tracking)
    writer.name("pageComposer")
    pageComposerAdapter.toJson(writer, value.pageComposer)
    writer.endObject()
  }
}
