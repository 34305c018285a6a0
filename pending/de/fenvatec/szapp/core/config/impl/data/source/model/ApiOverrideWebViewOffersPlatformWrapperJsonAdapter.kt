/*
 * Converts between ApiOverrideWebViewOffersPlatformWrapper and a JSON object whose only read key
 * is "android". fromJson walks the object's names, passes the "android" value to offersAdapter and
 * skips every other name. toJson writes that one key back through the same adapter.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiOverrideWebViewOffersPlatformWrapperJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiOverrideWebViewOffersPlatformWrapper>() {
  /**
   * selectName returns 0 for "android" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val offersAdapter: JsonAdapter<ApiOverrideWebViewOffers?> =
      moshi.adapter(ApiOverrideWebViewOffers::class.java, emptySet(), "android")

  public override fun fromJson(reader: JsonReader): ApiOverrideWebViewOffersPlatformWrapper {
    reader.beginObject()
    // This stays null when the key is absent or decodes to null, because no missing-property check
    // follows. For example, {} yields a wrapper with android = null, and a repeated key keeps its
    // last value.
    var android: ApiOverrideWebViewOffers? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> android = offersAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiOverrideWebViewOffersPlatformWrapper(
        android = android
    )
  }

  /**
   * Null input is rejected instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiOverrideWebViewOffersPlatformWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    offersAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

  /**
   * The capacity of 61 is 21 characters of prefix, 39 of class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiOverrideWebViewOffersPlatformWrapper").append(')') }
}
