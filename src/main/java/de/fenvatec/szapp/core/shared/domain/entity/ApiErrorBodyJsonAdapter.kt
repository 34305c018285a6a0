/*
 * Reads and writes ApiErrorBody as a JSON object with the keys error, message and errorId. Three
 * delegate adapters from Moshi handle the values: a non-null string adapter, the ApiErrorMessage
 * adapter and a nullable string adapter. fromJson collects values in nullable locals while looping
 * over the object and checks the two required ones only after endObject, so keys may arrive in any
 * order. toJson writes the three keys in a fixed order.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorBody>() {
    private val stringAdapter: JsonAdapter<String>
    private val messageAdapter: JsonAdapter<ApiErrorMessage>
    private val nullableStringAdapter: JsonAdapter<String?>

    private val options: JsonReader.Options = JsonReader.Options.of("error", "message", "errorId")

    init {
        this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "error")
        this.messageAdapter =
            moshi.adapter<ApiErrorMessage>(ApiErrorMessage::class.java, emptySet(), "message")
        this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorId")
    }

    override fun fromJson(reader: JsonReader): ApiErrorBody {
        var error: String? = null
        var message: ApiErrorMessage? = null
        var errorId: String? = null

        reader.beginObject()
        // A key that appears twice keeps its last value, since each match overwrites the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    error = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, naming the field and
                    // the reader path.
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                }

                1 -> {
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }

                2 -> {
                    // errorId may be null or absent, and either way it ends as null.
                    errorId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Absence is checked separately from null: {"message":{"text":"x"}} reaches this point
        // with error unset and throws missingProperty.
        if (error == null) {
            throw Util.missingProperty("error", "error", reader)
        }
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return ApiErrorBody(
            error, message, errorId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiErrorBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("errorId")
        nullableStringAdapter.toJson(writer, value_.errorId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiErrorBody)"
    }
}
