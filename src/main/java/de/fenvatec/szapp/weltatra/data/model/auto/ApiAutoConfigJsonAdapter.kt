/*
 * Reads and writes the top-level ApiAutoConfig object, whose only known key is android. That value
 * is handed to the ApiAutoConfigAndroid adapter obtained from Moshi. Other keys are skipped while
 * reading. android must appear and be non-null: an explicit null throws during the scan, and
 * absence throws after it.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAutoConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val apiAutoConfigAndroidAdapter: JsonAdapter<ApiAutoConfigAndroid> =
        moshi.adapter(ApiAutoConfigAndroid::class.java, emptySet(), "android")

    override fun fromJson(reader: JsonReader): ApiAutoConfig {
        var android: ApiAutoConfigAndroid? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> android = apiAutoConfigAndroidAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "android", "android", reader)
            }
        }
        // The missing-property check runs only after the object is closed, so keys may come in any
        // order.
        reader.endObject()
        return ApiAutoConfig(
            android = android ?: throw Util.missingProperty("android", "android", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAutoConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        apiAutoConfigAndroidAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    /**
     * 35 is 21 prefix characters, 13 for the class name and one for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ApiAutoConfig").append(')') }
}
