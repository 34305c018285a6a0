/*
 * Maps a JSON object with one required string, "android", to ApiMinVersions and back, and ignores
 * any other keys.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

class ApiMinVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMinVersions>() {
    private val options: Options = Options.of(
        "android"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "android")
    
    /**
     * The capacity 36 matches the length of the literal.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(ApiMinVersions)") }
    
    override fun fromJson(reader: JsonReader): ApiMinVersions {
        reader.beginObject()
        var android: String? = null
        while (reader.hasNext()) {
            // Index 0 is "android". -1 covers every other key, which is skipped along with its
            // value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    android = stringAdapter.fromJson(reader)
                    // An explicit null fails here. An absent key is caught after endObject
                    // instead, so the two cases give different errors.
                    if (android == null) {
                        throw Util.unexpectedNull("android", "android", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {} the loop never runs, and this throws missingProperty for android.
        if (android == null) {
            throw Util.missingProperty("android", "android", reader)
        }
        return ApiMinVersions(android)
    }
    
    /**
     * Writes exactly one name. A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiMinVersions?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
            .run {
                writer.beginObject()
                writer.name("android")
                stringAdapter.toJson(writer, this.android)
                writer.endObject()
            }
    }
}
