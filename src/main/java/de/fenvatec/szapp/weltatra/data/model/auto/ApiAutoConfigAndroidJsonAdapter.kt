/*
 * Reads and writes ApiAutoConfigAndroid as an object with a single tabs array. Its elements go
 * through the list adapter Moshi supplies for ApiAutoConfigTab. While reading, keys other than
 * tabs are skipped together with their values. A null or missing tabs value ends parsing with an
 * exception rather than producing an empty list.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAutoConfigAndroidJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoConfigAndroid>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tabs")

    private val listOfApiAutoConfigTabAdapter: JsonAdapter<List<ApiAutoConfigTab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiAutoConfigTab::class.java), emptySet(), "tabs")

    override fun fromJson(reader: JsonReader): ApiAutoConfigAndroid {
        var tabs: List<ApiAutoConfigTab>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Elements are decoded by the tab adapter, so one tab missing its title, reference
                // or layout makes the whole list fail here.
                0 -> tabs = listOfApiAutoConfigTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tabs", "tabs", reader)
            }
        }
        reader.endObject()
        return ApiAutoConfigAndroid(
            tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAutoConfigAndroid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        listOfApiAutoConfigTabAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }

    /**
     * 42 is 21 prefix characters, the 20-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiAutoConfigAndroid").append(')') }
}
