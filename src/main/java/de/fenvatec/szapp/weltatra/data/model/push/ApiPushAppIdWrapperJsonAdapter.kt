/*
 * Reads and writes ApiPushAppIdWrapper as a JSON object whose single "android" key holds a long,
 * and skips any other keys while reading.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPushAppIdWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPushAppIdWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    /**
     * Looked up for the primitive long type, so the value is read as a long and a fraction or an
     * out-of-range number fails in the reader.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "android")

    public override fun toJson(writer: JsonWriter, value_: ApiPushAppIdWrapper?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("android")
      longAdapter.toJson(writer, value_.android)
      writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiPushAppIdWrapper {
      var android: Long? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // If "android" appears twice, the later value wins; a null result throws here instead of
          // leaving the field unset.
          0 -> android = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android",
              reader)
        }
      }
      reader.endObject()
      return ApiPushAppIdWrapper(
        android = android ?: throw Util.missingProperty("android", "android", reader),
      )
    }

    /**
     * 41 matches the output length: 21 prefix characters, 19 for the class name and 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiPushAppIdWrapper").append(')')
    }
}
