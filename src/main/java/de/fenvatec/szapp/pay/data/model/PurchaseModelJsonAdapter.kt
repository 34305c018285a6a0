/*
 * Converts a PurchaseModel to and from a JSON object with the keys type, skus, purchaseToken and
 * purchaseTime. fromJson stores each known key in a nullable local, lets a repeated key overwrite
 * the earlier value and skips unknown keys. A JSON null throws at once, and after the closing
 * brace a key that never appeared also throws. toJson always writes all four keys in the same
 * fixed order.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PurchaseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchaseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "skus", "purchaseToken",
      "purchaseTime")

  /**
   * Used for both type and purchaseToken, because both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val skusAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "skus")

  /**
   * Asked for the primitive long class, matching the non-null purchaseTime property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "purchaseTime")

  public override fun fromJson(reader: JsonReader): PurchaseModel {
    var type: String? = null
    var skus: List<String>? = null
    var purchaseToken: String? = null
    var purchaseTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position in options, from 0 to 3, or -1 for a key that is not
      // listed there.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> skus = skusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skus", "skus",
            reader)
        2 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "purchaseToken", "purchaseToken", reader)
        3 -> purchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "purchaseTime", "purchaseTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared; for example, an object with
    // only type, skus and purchaseToken fails on purchaseTime.
    return PurchaseModel(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        skus = skus ?: throw Util.missingProperty("skus", "skus", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
            "purchaseToken", reader),
        purchaseTime = purchaseTime ?: throw Util.missingProperty("purchaseTime", "purchaseTime", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("skus")
    skusAdapter.toJson(writer, value_.skus)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("purchaseTime")
    longAdapter.toJson(writer, value_.purchaseTime)
    writer.endObject()
  }

  /**
   * 35 is the exact final length: 21 for the prefix, 13 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("PurchaseModel")
      append(')') } }
