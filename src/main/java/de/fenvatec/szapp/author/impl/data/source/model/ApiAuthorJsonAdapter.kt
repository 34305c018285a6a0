/*
 * Reads and writes ApiAuthor JSON by hand through Moshi's streaming reader and writer. fromJson
 * collects each known field into a local and tracks in a bit mask which defaultable parameters
 * were seen. It then builds the object through the plain constructor or, when a default is needed,
 * through Kotlin's defaults constructor, which it fetches by reflection and caches. toJson writes
 * all six fields in a fixed order.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import java.lang.reflect.Constructor

public class ApiAuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiAuthor>() {
  /**
   * The order here sets the index that selectName returns, and it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "image", "jobTitle",
      "description", "contactReferences")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableApiImageAdapter: JsonAdapter<ApiImage?> =
      moshi.adapter(ApiImage::class.java, emptySet(), "image")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "jobTitle")

  private val nullableApiContactReferencesAdapter: JsonAdapter<ApiContactReferences?> =
      moshi.adapter(ApiContactReferences::class.java, emptySet(), "contactReferences")

  @Volatile
  private var constructorRef: Constructor<ApiAuthor>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiAuthor)"

  override fun fromJson(reader: JsonReader): ApiAuthor {
    var type: String? = null
    var name: String? = null
    var image: ApiImage? = null
    var jobTitle: String? = null
    var description: String? = null
    var contactReferences: ApiContactReferences? = null
    // -1 sets every bit, meaning "use the default" for each defaultable parameter. Bit 0 belongs
    // to type, the only parameter with a default.
    var constructorMask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-null field fails at once, while an absent field is
          // only caught after the object ends.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }

          // Clears bit 0 because type was supplied and its default is not needed.
          constructorMask = constructorMask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          image = nullableApiImageAdapter.fromJson(reader)
        }
        3 -> {
          jobTitle = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          contactReferences = nullableApiContactReferencesAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with "type" present the mask becomes 0b…1110 and the plain constructor runs. type
    // is non-null here because bit 0 is cleared only after the null check.
    if (constructorMask == 0b11111111111111111111111111111110.toInt()) {
      return ApiAuthor(
          type = type as String,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          image = image,
          jobTitle = jobTitle,
          description = description,
          contactReferences = contactReferences
      )
    } else {
      // Without "type" the mask stays -1, and passing it to the defaults constructor makes bit 0
      // fill type with TYPE ("author").
      val localConstructor: Constructor<ApiAuthor> = constructorRef ?:
          ApiAuthor::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          ApiImage::class.java, String::class.java, String::class.java,
          ApiContactReferences::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // name is checked in both branches, so a missing name throws missingProperty either way. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          type, name ?: throw Util.missingProperty("name", "name", reader), image, jobTitle, description,
          contactReferences, constructorMask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiAuthor?) {
    // A null value is rejected, so callers that need null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is handed to its own adapter in declaration order, nullable ones included.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("image")
    nullableApiImageAdapter.toJson(writer, value_.image)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value_.jobTitle)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("contactReferences")
    nullableApiContactReferencesAdapter.toJson(writer, value_.contactReferences)
    writer.endObject()
  }
}
