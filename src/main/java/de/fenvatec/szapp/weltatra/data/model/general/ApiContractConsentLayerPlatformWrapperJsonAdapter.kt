/*
 * Reads and writes the JSON object that wraps the contract consent layer under a single "android"
 * key. The layer itself is handed to the adapter Moshi supplies for ApiContractConsentLayer.
 * Unknown keys are skipped, and on read the "android" key must be present and must not be null.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiContractConsentLayerPlatformWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContractConsentLayerPlatformWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val layerAdapter: JsonAdapter<ApiContractConsentLayer> =
      moshi.adapter(ApiContractConsentLayer::class.java, emptySet(), "android")

  override fun toString(): String = "GeneratedJsonAdapter(ApiContractConsentLayerPlatformWrapper)"

  override fun fromJson(reader: JsonReader): ApiContractConsentLayerPlatformWrapper {
    var layer: ApiContractConsentLayer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index within options, or -1 for any other key, so the branch
      // numbers must follow the order given to Options.of.
      when (reader.selectName(options)) {
        0 -> {
          layer = layerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so the whole object is consumed before the
    // error is thrown.
    return ApiContractConsentLayerPlatformWrapper(
        layer ?: throw Util.missingProperty("android", "android", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContractConsentLayerPlatformWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    layerAdapter.toJson(writer, value_.android)
    writer.endObject()
  }
}
