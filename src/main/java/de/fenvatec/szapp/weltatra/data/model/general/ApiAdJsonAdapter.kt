/*
 * Reads and writes ApiAd as a JSON object with the single required key videoAdTagTemplateUrl.
 * fromJson skips any other key and throws if the URL is null or absent. toJson writes only that
 * one key.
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
class ApiAdJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAd>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoAdTagTemplateUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "videoAdTagTemplateUrl")

  public override fun fromJson(reader: JsonReader): ApiAd {
    var videoAdTagTemplateUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for the URL throws unexpectedNull rather than being stored.
        0 -> videoAdTagTemplateUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoAdTagTemplateUrl", "videoAdTagTemplateUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after endObject, so the whole object has been consumed even when the
    // required key is missing and this throws.
    return ApiAd(
        videoAdTagTemplateUrl = videoAdTagTemplateUrl ?: throw
            Util.missingProperty("videoAdTagTemplateUrl", "videoAdTagTemplateUrl", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAd?) {
    // Null input is refused; callers that may pass null need the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoAdTagTemplateUrl")
    stringAdapter.toJson(writer, value_.videoAdTagTemplateUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("ApiAd").append(')') }
}
