/*
 * Converts a JSON object with the required keys "text" and "reference" to ApiOffers and back. text
 * uses a String adapter, and reference uses the adapter Moshi resolves for Generic. fromJson
 * accepts the two keys in either order and skips unknown ones. toJson always writes text first.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import de.fenvatec.szapp.core.shared.data.model.ApiReference.Generic

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

class ApiOffersJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOffers>() {
    private val options: Options = Options.of(
        "text",
        "reference"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    private val referenceAdapter: JsonAdapter<Generic> = moshi.adapter(Generic::class.java, emptySet(), "reference")
    
    /**
     * The capacity 31 matches the length of the literal.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ApiOffers)") }
    
    override fun fromJson(reader: JsonReader): ApiOffers {
        reader.beginObject()
        var text: String? = null
        var reference: Generic? = null
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value. For {"text":"a","text":"b"} the loop
            // keeps "b" and then fails because reference is missing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    reference = referenceAdapter.fromJson(reader)
                    // Null here means the JSON held an explicit null, which fails at once instead
                    // of waiting for the missing-property checks.
                    if (reference == null) {
                        throw Util.unexpectedNull("reference", "reference", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so if both keys are absent the error names text.
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        if (reference == null) {
            throw Util.missingProperty("reference", "reference", reader)
        }
        return ApiOffers(text, reference)
    }
    
    override fun toJson(writer: JsonWriter, value_: ApiOffers?) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
            .run {
                writer.beginObject()
                writer.name("text")
                stringAdapter.toJson(writer, this.text)
                writer.name("reference")
                referenceAdapter.toJson(writer, this.reference)
                writer.endObject()
            }
    }
}
