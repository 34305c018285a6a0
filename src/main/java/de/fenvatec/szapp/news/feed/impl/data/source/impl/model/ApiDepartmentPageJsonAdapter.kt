/*
 * Reads and writes ApiDepartmentPage as a JSON object. fromJson gathers each known key into a
 * local, skips unknown keys, then builds the page directly or, when "type" was missing, through
 * the defaults constructor found by reflection and cached in constructorRef. Nested values go
 * through sub-adapters taken from the given Moshi when this adapter is built.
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

internal class ApiDepartmentPageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDepartmentPage>() {
  /**
   * selectName yields a key's index in this list, so fromJson's branches depend on this order: 0
   * type, 1 title, 2 content, 3 composer, 4 tracking.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content",
      "composer", "tracking")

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
  private var constructorRef: Constructor<ApiDepartmentPage>? = null

  /**
   * Capacity 39 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 17 of the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiDepartmentPage").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiDepartmentPage {
    var type: String? = null
    var title: String? = null
    var content: List<ApiFallback>? = null
    var composer: ApiComposerData? = null
    var tracking: ApiTracking? = null
    // Bit 0 marks the defaulted type parameter as still missing; all bits start set and reading
    // type clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, while an absent key is only caught after the loop; a
          // repeated key overwrites the earlier value.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> composer = composerDataAdapter.fromJson(reader)
        4 -> tracking = trackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"x","title":"t","content":[]} clears bit 0, so mask0 equals 0xfffffffe and
    // the constructor runs directly; without "type" mask0 stays -1 and the reflective path lets
    // the default "departmentPage" apply.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiDepartmentPage(
        type = type as String,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        composer = composer,
        tracking = tracking
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (ApiDepartmentPage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, ApiComposerData::class.java,
          ApiTracking::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
          this.constructorRef = it
          }
      // Arguments follow the parameter order, then the mask and a null marker; the set mask bit
      // makes the null type take its default.
      return localConstructor.newInstance(
          type,
          title ?: throw Util.missingProperty("title", "title", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          composer,
          tracking,
          mask0,
          null)
    }
  }

  /**
   * Keys go out in fixed order, type included even when it came from the default; a null value
   * throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ApiDepartmentPage?) {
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
    writer.name("composer")
    composerDataAdapter.toJson(writer, value.composer)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value.tracking)
    writer.endObject()
  }
}
