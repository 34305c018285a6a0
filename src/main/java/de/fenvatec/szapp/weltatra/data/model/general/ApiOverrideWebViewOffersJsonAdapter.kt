/*
 * Reads and writes ApiOverrideWebViewOffers as a JSON object with the keys "enabled", "hosts" and
 * "redirect". Each value is delegated to an adapter fetched once from Moshi. fromJson stores
 * values in nullable locals while scanning keys in any order, then requires all three before
 * building the object. toJson writes the keys in declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference

internal class ApiOverrideWebViewOffersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiOverrideWebViewOffers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "hosts", "redirect")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

  /**
   * The parameterized List<String> type makes the list adapter read each element as a string; an
   * empty JSON array gives an empty list.
   */
  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hosts")

  private val referenceAdapter: JsonAdapter<de.fenvatec.szapp.core.shared.data.model.ApiReference> = moshi.adapter(de.fenvatec.szapp.core.shared.data.model.ApiReference::class.java, emptySet(), "redirect")

  public override fun fromJson(reader: JsonReader): ApiOverrideWebViewOffers {
    var enabled: Boolean? = null
    var hosts: List<String>? = null
    var redirect: ApiReference? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0, 1 or 2 follows the order of names in options, and -1 marks an unrecognized key.
      // For -1 both the name and its value are skipped, so parsing continues with the next key.
      when (reader.selectName(options)) {
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
        1 -> hosts = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hosts", "hosts", reader)
        2 -> redirect = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirect", "redirect", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws a missing-property error when its key never appeared; for example,
    // {"enabled":true,"hosts":[]} fails on redirect.
    return ApiOverrideWebViewOffers(
      enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
      hosts = hosts ?: throw Util.missingProperty("hosts", "hosts", reader),
      redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiOverrideWebViewOffers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("hosts")
    listAdapter.toJson(writer, value_.hosts)
    writer.name("redirect")
    referenceAdapter.toJson(writer, value_.redirect)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ApiOverrideWebViewOffers"})"
}
