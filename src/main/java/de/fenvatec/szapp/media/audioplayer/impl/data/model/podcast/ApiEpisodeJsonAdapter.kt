/*
 * Converts ApiEpisode to and from JSON with Moshi. fromJson reads each name once against options,
 * rejects JSON null for type, id and sources, and records in a bit mask whether the defaulted type
 * appeared. That mask chooses between the plain constructor and the reflected default-arguments
 * constructor; id and sources must be present on either path. toJson writes the five fields in a
 * fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ApiEpisodeJsonAdapter(
  `moshi`: Moshi,
) : JsonAdapter<ApiEpisode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "imageUrl", "sources",
      "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Builds the adapter from a parameterized List of ApiSource, so the element type survives
   * erasure.
   */
  private val sourcesAdapter: JsonAdapter<List<ApiSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSource::class.java), emptySet(), "sources")

  @Volatile
  private var constructorRef: Constructor<ApiEpisode>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiEpisode").append(')') }

  override fun fromJson(reader: JsonReader): ApiEpisode {
    var type: String? = null
    var id: Int? = null
    var imageUrl: String? = null
    var sources: List<ApiSource>? = null
    var title: String? = null
    reader.beginObject()
    // Starts with all bits set; bit 0 is type, the only parameter with a default, and it stays set
    // until type is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // A JSON null id throws here rather than leaving id unset, where it would otherwise look
          // like a missing property.
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        2 -> imageUrl = nullableStringAdapter.fromJson(reader)
        3 -> {
          // An empty array is accepted; only null here, or absence later, is rejected.
          sources = sourcesAdapter.fromJson(reader)
          if (sources == null) {
            throw Util.unexpectedNull("sources", "sources", reader)
          }
        }
        4 -> title = nullableStringAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Example: a payload with type, id and sources leaves mask0 at 0xFFFFFFFE and takes this
    // direct path.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      id ?: throw Util.missingProperty("id", "id", reader)
      sources ?: throw Util.missingProperty("sources", "sources", reader)
      return ApiEpisode(
        type = type as String,
        id = id,
        imageUrl = imageUrl,
        sources = sources,
        title = title,
      )
    }
    // Without type, mask0 stays -1 and the cached reflected constructor fills type with "episode";
    // the extra Int parameter carries the mask.
    val localConstructor: Constructor<ApiEpisode> = this.constructorRef ?:
        ApiEpisode::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // Checked after the lookup as well, so a missing id or sources fails the same way on both
    // paths.
    id ?: throw Util.missingProperty("id", "id", reader)
    sources ?: throw Util.missingProperty("sources", "sources", reader)
    return localConstructor.newInstance(
      type,
      id,
      imageUrl,
      sources,
      title,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiEpisode?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("sources")
    sourcesAdapter.toJson(writer, value_.sources)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
