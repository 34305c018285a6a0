/*
 * Reads and writes ApiMissedStories as a JSON object with the single key minSecondsMissed.
 * fromJson walks every name: selectName gives 0 for the known key and -1 for any other, and other
 * names are skipped along with their values. A repeated key keeps its last value.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ApiMissedStoriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMissedStories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("minSecondsMissed")

    override fun toString(): String = "GeneratedJsonAdapter(ApiMissedStories)"

    override fun fromJson(reader: JsonReader): ApiMissedStories {
        var minSecondsMissed: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minSecondsMissed = reader.nextLong()
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return ApiMissedStories(
            minSecondsMissed ?: throw Util.missingProperty("minSecondsMissed", "minSecondsMissed", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiMissedStories?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("minSecondsMissed")
        writer.value(value_.minSecondsMissed)
        writer.endObject()
    }
}
