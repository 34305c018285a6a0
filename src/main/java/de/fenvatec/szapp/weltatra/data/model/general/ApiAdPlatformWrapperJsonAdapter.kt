/*
 * Reads and writes ApiAdPlatformWrapper as a JSON object that nests an ApiAd under the key
 * android. fromJson hands that value to the ApiAd adapter obtained from Moshi, skips every other
 * key, and fails if android is null or missing.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "LocalVariableName",
  "PropertyName",
  "RemoveRedundantQualifierName",
  "UnusedImport",
  "unused",
  "MaxLineLength",
  "DEPRECATION"
)
class ApiAdPlatformWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAdPlatformWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  /**
   * This adapter is taken from Moshi rather than built here, so nested ApiAd parsing follows
   * whatever adapter the instance supplies.
   */
  private val apiAdAdapter: JsonAdapter<ApiAd> = moshi.adapter(ApiAd::class.java, emptySet(),
      "android")

  public override fun fromJson(reader: JsonReader): ApiAdPlatformWrapper {
    var android: ApiAd? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors inside the nested object, such as a missing URL, propagate out of this call.
        0 -> android = apiAdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {} or only other keys, android stays null and missingProperty is thrown.
    return ApiAdPlatformWrapper(
        android = android ?: throw Util.missingProperty("android", "android", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAdPlatformWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    apiAdAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiAdPlatformWrapper").append(')') }
}
