/*
 * Maps the wrapper to a JSON object with a single "android" key, whose value is handed to the
 * ApiOverrideWebViewOffers adapter. Unlike the sibling adapters, reading here makes no null or
 * missing-key check of its own for that key.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiOverrideWebViewOffersPlatformWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiOverrideWebViewOffersPlatformWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val offersAdapter: JsonAdapter<ApiOverrideWebViewOffers> = moshi.adapter(ApiOverrideWebViewOffers::class.java, emptySet(), "android")

  public override fun fromJson(reader: JsonReader): ApiOverrideWebViewOffersPlatformWrapper {
    var offers: ApiOverrideWebViewOffers? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The delegate's result is stored as is, so a payload without "android", such as {},
        // yields a wrapper whose android is null.
        0 -> offers = offersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiOverrideWebViewOffersPlatformWrapper(
      android = offers
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiOverrideWebViewOffersPlatformWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when android is null, and that null is passed on to the delegate
    // adapter.
    writer.name("android")
    offersAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ApiOverrideWebViewOffersPlatformWrapper"})"
}
