/*
 * Reads and writes ApiPushChannel as a JSON object with "id", "name" and "description". The id and
 * name are required, while description may be null or absent. Each value goes through its own
 * adapter, taken from Moshi at construction.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPushChannelJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPushChannel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Typed non-null, so a JSON null for "name" ends in unexpectedNull; description uses a
     * separate nullable-typed adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val descriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    public override fun toJson(writer: JsonWriter, value_: ApiPushChannel?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value_.id)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("description")
      descriptionAdapter.toJson(writer, value_.description)
      writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiPushChannel {
      var id: Long? = null
      var name: String? = null
      var description: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // A missing id or name is reported only after the whole object has been read, by the
          // missingProperty checks in the return.
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          // A null description and an absent one both leave null, so the two cases cannot be told
          // apart after reading.
          2 -> description = descriptionAdapter.fromJson(reader)
        }
      }
      reader.endObject()
      return ApiPushChannel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
      )
    }

    /**
     * 36 is the exact output length: 21 prefix characters, 14 for the class name and 1
     * parenthesis.
     */
    public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiPushChannel").append(')')
    }
}
