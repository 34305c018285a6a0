/*
 * Reads and writes a JSON object that holds one purchases array, handing the array to the list
 * adapter that Moshi supplies for PurchaseModel. fromJson keeps the last purchases value it sees
 * and skips every other key, building the result only after the closing brace, so a null array or
 * a missing array both throw.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PurchaseListModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchaseListModel>() {
  /**
   * selectName returns 0 for the purchases key and -1 for any key not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("purchases")

  private val purchasesAdapter: JsonAdapter<List<PurchaseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseModel::class.java), emptySet(), "purchases")

  public override fun fromJson(reader: JsonReader): PurchaseListModel {
    var purchases: List<PurchaseModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> purchases = purchasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "purchases", "purchases", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PurchaseListModel(
        purchases = purchases ?: throw Util.missingProperty("purchases", "purchases", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchases")
    purchasesAdapter.toJson(writer, value_.purchases)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact final length: 21 characters for the prefix, 17 for the name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("PurchaseListModel")
      append(')') } }
