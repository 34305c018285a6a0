/*
 * Converts ApiSourcePointVendors to and from a JSON object keyed by vendor. Only adjust is
 * checked: an explicit null or a missing adjust makes fromJson throw, while the other four keys
 * default to null. Both child adapters are requested for ApiSourcePointVendor and differ only in
 * declared nullability. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiSourcePointVendorsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSourcePointVendors>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("firebase", "adjust", "googleAnalytics", "ivw", "piano")

  /**
   * This adapter is typed nullable and reused for firebase, googleAnalytics, ivw and piano, so
   * their values are stored without any null check.
   */
  private val firebaseAdapter: JsonAdapter<ApiSourcePointVendor?> =
      moshi.adapter(ApiSourcePointVendor::class.java, emptySet(), "firebase")

  /**
   * The non-null counterpart, used only for adjust.
   */
  private val adjustAdapter: JsonAdapter<ApiSourcePointVendor> =
      moshi.adapter(ApiSourcePointVendor::class.java, emptySet(), "adjust")

  public override fun fromJson(reader: JsonReader): ApiSourcePointVendors {
    reader.beginObject()
    var firebase: ApiSourcePointVendor? = null
    var adjust: ApiSourcePointVendor? = null
    var googleAnalytics: ApiSourcePointVendor? = null
    var ivw: ApiSourcePointVendor? = null
    var piano: ApiSourcePointVendor? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // For the optional keys, absence or a JSON null leaves the local null, and the result
        // keeps that null.
        0 -> firebase = firebaseAdapter.fromJson(reader)
        1 -> {
          adjust = adjustAdapter.fromJson(reader)
          if (adjust == null) {
            throw Util.unexpectedNull("adjust", "adjust", reader)
          }
        }
        2 -> googleAnalytics = firebaseAdapter.fromJson(reader)
        3 -> ivw = firebaseAdapter.fromJson(reader)
        4 -> piano = firebaseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // adjust is the only required property. For example, {"firebase":{…}} passes the loop and
    // fails here.
    if (adjust == null) {
      throw Util.missingProperty("adjust", "adjust", reader)
    }
    return ApiSourcePointVendors(
        firebase = firebase,
        adjust = adjust,
        googleAnalytics = googleAnalytics,
        ivw = ivw,
        piano = piano
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSourcePointVendors?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key, including the optional ones, is written by name even when its value is null. How
    // a null value appears in the output follows the writer's serializeNulls setting.
    writer.name("firebase")
    firebaseAdapter.toJson(writer, value_.firebase)
    writer.name("adjust")
    adjustAdapter.toJson(writer, value_.adjust)
    writer.name("googleAnalytics")
    firebaseAdapter.toJson(writer, value_.googleAnalytics)
    writer.name("ivw")
    firebaseAdapter.toJson(writer, value_.ivw)
    writer.name("piano")
    firebaseAdapter.toJson(writer, value_.piano)
    writer.endObject()
  }

  /**
   * The capacity of 43 is 21 characters of prefix, 21 of class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiSourcePointVendors").append(')') }
}
