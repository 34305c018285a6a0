/*
 * Converts between a JSON object and ApiCredentials, and both clientId and clientSecret must be
 * non-null strings. fromJson makes one pass over the object's names and matches each against
 * options by index. fromJson and toJson share a single String adapter for both properties.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

class ApiCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCredentials>() {
    private val options: Options = Options.of(
        "clientId",
        "clientSecret"
    )
    
    /**
     * This adapter is built once and reused for both clientId and clientSecret, because both are
     * plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientId")
    
    /**
     * The capacity 36 equals the length of the literal, so the builder never has to grow.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(ApiCredentials)") }
    
    override fun fromJson(reader: JsonReader): ApiCredentials {
        reader.beginObject()
        var clientId: String? = null
        var clientSecret: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any other
            // key. An unknown key is skipped together with its whole value, so extra fields do not
            // break parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "clientId", reader)
                    }
                }
                1 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) {
                        throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An explicit JSON null would already have thrown inside the loop, so null here means the
        // key never appeared. For {"clientSecret":"x"} this check throws for clientId.
        if (clientId == null) {
            throw Util.missingProperty("clientId", "clientId", reader)
        }
        if (clientSecret == null) {
            throw Util.missingProperty("clientSecret", "clientSecret", reader)
        }
        return ApiCredentials(clientId, clientSecret)
    }
    
    override fun toJson(writer: JsonWriter, value_: ApiCredentials?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
            .run {
                writer.beginObject()
                writer.name("clientId")
                stringAdapter.toJson(writer, this.clientId)
                writer.name("clientSecret")
                stringAdapter.toJson(writer, this.clientSecret)
                writer.endObject()
            }
    }
}
