/*
 * Reads and writes ApiAuthorLatestContent JSON with Moshi's streaming API. Fields go into locals,
 * and bit 0 of a mask records whether "type" was read. The object is then built through the plain
 * constructor or through a cached reflective defaults constructor. The content list goes through
 * whatever adapter the Moshi instance supplies for List<ApiFallback>.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import java.lang.reflect.Constructor

public class ApiAuthorLatestContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiAuthorLatestContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The element type is given as ApiFallback, so each list entry is decoded by the adapter Moshi
   * resolves for that type.
   */
  private val listOfApiFallbackAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

  /**
   * Cached after the first object that lacks a "type" field.
   */
  @Volatile
  private var constructorRef: Constructor<ApiAuthorLatestContent>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiAuthorLatestContent)"

  override fun fromJson(reader: JsonReader): ApiAuthorLatestContent {
    var type: String? = null
    var title: String? = null
    var content: List<ApiFallback>? = null
    // All bits set means every defaultable parameter uses its default until it is seen; bit 0 is
    // type.
    var constructorMask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }

          constructorMask = constructorMask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        // title and content have no defaults. Both fail on an explicit null here, and on absence
        // after endObject in either constructor branch.
        2 -> {
          content = listOfApiFallbackAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"x","content":[]} leaves the mask at -1 and takes the reflective path,
    // which gives type "authorLatestContent". Adding "type" takes the direct path.
    if (constructorMask == 0b11111111111111111111111111111110.toInt()) {
      return ApiAuthorLatestContent(
          type = type as String,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          content = content ?: throw Util.missingProperty("content", "content", reader)
      )
    } else {
      val localConstructor: Constructor<ApiAuthorLatestContent> = constructorRef ?:
          ApiAuthorLatestContent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to fill; the trailing null is the
      // marker argument.
      return localConstructor.newInstance(
          type, title ?: throw Util.missingProperty("title", "title", reader), content ?:
          throw Util.missingProperty("content", "content", reader), constructorMask, null)
    }
  }

  /**
   * Writes type, title and content in that order; a null value throws instead of writing JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiAuthorLatestContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    listOfApiFallbackAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
