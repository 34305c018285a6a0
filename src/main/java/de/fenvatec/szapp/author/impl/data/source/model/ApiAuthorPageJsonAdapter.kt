/*
 * Reads and writes ApiAuthorPage as a JSON object with the keys type, content, sharing and
 * tracking. fromJson matches each key against a fixed Options table, hands each value to a
 * per-type adapter obtained once from Moshi, and skips unknown keys. It then builds the object
 * directly, or through the Kotlin defaults constructor when type is absent. toJson writes the four
 * keys in a fixed order.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiSharing
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

class ApiAuthorPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAuthorPage>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "sharing",
      "tracking")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfApiFallbackAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

  private val nullableApiSharingAdapter: JsonAdapter<ApiSharing?> =
      moshi.adapter(ApiSharing::class.java, emptySet(), "sharing")

  private val nullableApiTrackingAdapter: JsonAdapter<ApiTracking?> =
      moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  /**
   * Cached defaults constructor, looked up by reflection on first use; Volatile makes the cached
   * value visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiAuthorPage>? = null

  override fun fromJson(reader: JsonReader): ApiAuthorPage {
    var type: String? = null
    var content: List<ApiFallback?>? = null
    var sharing: ApiSharing? = null
    var tracking: ApiTracking? = null
    // Bit mask for the defaults constructor, where a set bit means the parameter takes its
    // default; starting at -1 marks every parameter as defaulted, and only bit 0 (type) is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for type is rejected here rather than falling back to the
          // default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clear the bit of the defaulted "type" parameter
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // content has no default, so null throws here and a missing key throws after the loop.
        1 -> content = listOfApiFallbackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // sharing and tracking accept null and stay null when their keys are absent; a repeated
        // key keeps the last value read.
        2 -> sharing = nullableApiSharingAdapter.fromJson(reader)
        3 -> tracking = nullableApiTrackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading type clears bit 0 of -1, giving 0xfffffffe, so this branch is taken;
    // without type, mask0 stays -1 and the reflective path below runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // "type" was read, so the constructor can be called directly
      return ApiAuthorPage(
          type = type as String,
          content = content ?: throw Util.missingProperty("content", "content", reader),
          sharing = sharing,
          tracking = tracking
      )
    }
    // The synthetic defaults constructor fills in the missing "type"
    val localConstructor: Constructor<ApiAuthorPage> = this.constructorRef ?:
        ApiAuthorPage::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        ApiSharing::class.java, ApiTracking::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and null marker arguments make the constructor substitute "authorPage" for
    // the null type.
    return localConstructor.newInstance(
        type,
        content ?: throw Util.missingProperty("content", "content", reader),
        sharing,
        tracking,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of writing JSON null; nullSafe() wraps the adapter to allow that.
   */
  override fun toJson(writer: JsonWriter, value_: ApiAuthorPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    listOfApiFallbackAdapter.toJson(writer, value_.content)
    writer.name("sharing")
    // Null sharing or tracking goes through the nullable adapters, so whether the key then appears
    // depends on the writer's serializeNulls setting.
    nullableApiSharingAdapter.toJson(writer, value_.sharing)
    writer.name("tracking")
    nullableApiTrackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiAuthorPage").append(')') }
}
