/*
 * Reads and writes ApiHomepageRecommendationsPlaceholder as a JSON object with keys type and
 * shownArticleIds. fromJson skips other keys and fails on a null or absent shownArticleIds; a
 * missing type is filled with its default through a reflectively found constructor kept in
 * constructorRef. toJson emits both keys in that order.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiHomepageRecommendationsPlaceholderJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiHomepageRecommendationsPlaceholder>() {
  /**
   * Index 0 is type and 1 is shownArticleIds, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "shownArticleIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val shownArticleIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "shownArticleIds")

  @Volatile
  private var constructorRef: Constructor<ApiHomepageRecommendationsPlaceholder>? = null

  /**
   * 59 = 21 for "GeneratedJsonAdapter(" + 37 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ApiHomepageRecommendationsPlaceholder").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiHomepageRecommendationsPlaceholder {
    var type: String? = null
    var shownArticleIds: List<String>? = null
    // -1 sets every bit; bit 0 is cleared when type is read, so the direct constructor is used
    // only when that key is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An empty array is accepted; only JSON null throws.
        1 -> shownArticleIds = shownArticleIdsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shownArticleIds", "shownArticleIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"shownArticleIds":["a"]} leaves mask0 at -1, so the defaults constructor runs and
    // type becomes "idRecommenderPlaceholder".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiHomepageRecommendationsPlaceholder(
        type = type as String,
        shownArticleIds = shownArticleIds ?:
            throw Util.missingProperty("shownArticleIds", "shownArticleIds", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (ApiHomepageRecommendationsPlaceholder::class.java.getDeclaredConstructor(String::class.java, List::class.java,Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
          this.constructorRef = it
          }
      // The last two arguments are the mask and the marker slot, which is passed null.
      return localConstructor.newInstance(
          type,
          shownArticleIds ?:
              throw Util.missingProperty("shownArticleIds", "shownArticleIds", reader),
          mask0,
          null)
    }
  }

  /**
   * A null value throws; otherwise type is written even when it holds the default.
   */
  override fun toJson(writer: JsonWriter, value: ApiHomepageRecommendationsPlaceholder?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("shownArticleIds")
    shownArticleIdsAdapter.toJson(writer, value.shownArticleIds)
    writer.endObject()
  }
}
