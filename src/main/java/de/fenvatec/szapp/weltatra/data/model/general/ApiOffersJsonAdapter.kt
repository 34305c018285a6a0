/*
 * Converts ApiOffers to and from a JSON object with the keys "text" and "reference". Each value
 * goes through an adapter fetched from the Moshi instance once, at construction. Reading collects
 * the two fields in any key order and builds the object only after the closing brace. Writing
 * always emits both keys in a fixed order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference

internal class ApiOffersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiOffers>() {
  /**
   * Option indexes 0 and 1 match the branches in fromJson, so reordering these names means
   * reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  private val referenceAdapter: JsonAdapter<de.fenvatec.szapp.core.shared.data.model.ApiReference.Generic> = moshi.adapter(de.fenvatec.szapp.core.shared.data.model.ApiReference.Generic::class.java, emptySet(), "reference")

  public override fun fromJson(reader: JsonReader): ApiOffers {
    var text: String? = null
    var reference: ApiReference.Generic? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails later at construction; if a
        // key repeats, its last value is kept.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        1 -> reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiOffers(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiOffers?) {
    // An object cannot be written as null here; callers that need null output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ApiOffers"})"
}
