/*
 * Decodes a JSON value whose class is picked by its "type" field. The label is read from a peeked
 * copy of the reader and looked up in the types map, and the matching Moshi adapter then reads
 * from the untouched reader. An unknown label is handed to the fallback, or raises an exception if
 * there is none. Encoding ignores labels and uses the adapter for the value's runtime class.
 */
package polymorphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PolymorphicJsonAdapter(
    private val moshi: Moshi,
    private val types: Map<String, Types<*, *>>,
    private val fallback: ((String) -> Any?)?,
) : JsonAdapter<Any>() {

    private val typeLabelOptions: JsonReader.Options = JsonReader.Options.of("type")

    override fun fromJson(reader: JsonReader): Any? {
        val typeLabel = reader.peekTypeLabel()

        val type = types[typeLabel]?.type

        return if (type != null) {
            val adapter = moshi.adapter<Any>(type)
            adapter.fromJson(reader)
        } else if (fallback != null) {
            // The value is consumed so the reader moves past it before the fallback builds a
            // result from the label alone.
            reader.skipValue()
            fallback.invoke(typeLabel)
        } else {
            throw Exception("Unknown type: $typeLabel without fallback")
        }
    }

    // Reads the "type" field from a copy of the reader, leaving the original reader where it was.
    private fun JsonReader.peekTypeLabel(): String {
        val peeked: JsonReader = this.peekJson()
        peeked.setFailOnUnknown(false)
        var result: String = ""

        if (peeked.peek() == JsonReader.Token.BEGIN_OBJECT) {
            peeked.beginObject()
            // selectName returns -1 for any name other than "type", so the loop skips each such
            // name and value until "type" is next or the object ends.
            while (peeked.hasNext() && peeked.selectName(typeLabelOptions) < 0) {
                peeked.skipName()
                peeked.skipValue()
            }
            if (peeked.hasNext()) result = peeked.nextString()
            peeked.close()
        }

        return result
    }

    private fun JsonReader.skipValue() {
        if (peek() == JsonReader.Token.BEGIN_OBJECT) {
            beginObject()
            while (hasNext()) {
                skipName()
                skipValue()
            }
            endObject()
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
        } else {
            val valueAdapter = moshi.adapter<Any>(value.javaClass)
            valueAdapter.toJson(writer, value)
        }
    }
}
