/*
 * Reads and writes ApiContractConsentLayer as a flat JSON object with eight keys. fromJson parses
 * each known key with an adapter chosen by value type, keeps the results in nullable locals and
 * skips unknown keys. Only after the closing brace does it check that the seven required values
 * were seen. toJson writes all eight keys in declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
class ApiContractConsentLayerJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContractConsentLayer>() {
  /**
   * selectName returns a name's position here, from 0 for privacyManagerId to 7 for productIds.
   * The when branches rely on that order, so reordering one without the other would store values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("privacyManagerId",
      "privacyManagerIdPurModel", "accountId", "siteId", "propertyName", "vendors", "purposes",
      "productIds")

  /**
   * One String adapter serves privacyManagerId, privacyManagerIdPurModel and propertyName alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "privacyManagerId")

  /**
   * accountId and siteId share this adapter. A JSON number that does not fit an Int, such as
   * 3000000000, makes the reader throw rather than wrap.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "accountId")

  private val apiSourcePointVendorsAdapter: JsonAdapter<ApiSourcePointVendors> =
      moshi.adapter(ApiSourcePointVendors::class.java, emptySet(), "vendors")

  private val apiSourcePointPurposesAdapter: JsonAdapter<ApiSourcePointPurposes> =
      moshi.adapter(ApiSourcePointPurposes::class.java, emptySet(), "purposes")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "productIds")

  public override fun fromJson(reader: JsonReader): ApiContractConsentLayer {
    var privacyManagerId: String? = null
    var privacyManagerIdPurModel: String? = null
    var accountId: Int? = null
    var siteId: Int? = null
    var propertyName: String? = null
    var vendors: ApiSourcePointVendors? = null
    var purposes: ApiSourcePointPurposes? = null
    var productIds: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required key throws unexpectedNull on an explicit JSON null. A key that is absent
        // is reported after the loop by missingProperty, so the two cases give different errors.
        0 -> privacyManagerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyManagerId",
            "privacyManagerId", reader)
        1 -> privacyManagerIdPurModel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("privacyManagerIdPurModel", "privacyManagerIdPurModel", reader)
        2 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        3 -> siteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("siteId", "siteId", reader)
        4 -> propertyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propertyName",
            "propertyName", reader)
        5 -> vendors = apiSourcePointVendorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendors",
            "vendors", reader)
        6 -> purposes = apiSourcePointPurposesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("purposes", "purposes", reader)
        // productIds is the only optional value: null or absence leaves it null, and an empty
        // object gives an empty map.
        7 -> productIds = mapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping unknown keys lets the JSON carry fields this class does not model without
          // failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so the first absent key is reported. For example,
    // {"siteId":1} fails on privacyManagerId.
    return ApiContractConsentLayer(
        privacyManagerId = privacyManagerId ?: throw Util.missingProperty("privacyManagerId",
            "privacyManagerId", reader),
        privacyManagerIdPurModel = privacyManagerIdPurModel ?:
            throw Util.missingProperty("privacyManagerIdPurModel", "privacyManagerIdPurModel", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        siteId = siteId ?: throw Util.missingProperty("siteId", "siteId", reader),
        propertyName = propertyName ?: throw Util.missingProperty("propertyName", "propertyName", reader),
        vendors = vendors ?: throw Util.missingProperty("vendors", "vendors", reader),
        purposes = purposes ?: throw Util.missingProperty("purposes", "purposes", reader),
        productIds = productIds,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiContractConsentLayer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("privacyManagerId")
    stringAdapter.toJson(writer, value_.privacyManagerId)
    writer.name("privacyManagerIdPurModel")
    stringAdapter.toJson(writer, value_.privacyManagerIdPurModel)
    writer.name("accountId")
    intAdapter.toJson(writer, value_.accountId)
    writer.name("siteId")
    intAdapter.toJson(writer, value_.siteId)
    writer.name("propertyName")
    stringAdapter.toJson(writer, value_.propertyName)
    writer.name("vendors")
    apiSourcePointVendorsAdapter.toJson(writer, value_.vendors)
    writer.name("purposes")
    apiSourcePointPurposesAdapter.toJson(writer, value_.purposes)
    writer.name("productIds")
    // productIds is handed to the map adapter like the other values, so its name is written even
    // when the map is null.
    mapOfStringStringAdapter.toJson(writer, value_.productIds)
    writer.endObject()
  }

  /**
   * Names the adapter by its target type, for logs and debugging.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiContractConsentLayer").append(')') }
}
