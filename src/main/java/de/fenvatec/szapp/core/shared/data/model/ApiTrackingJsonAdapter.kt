/*
 * Reads and writes ApiTracking as a JSON object with four optional keys: firebase, ivw, kilkaya
 * and piano. Each key holds a string-keyed map. One map adapter from the Moshi instance serves
 * every key, and an options table fixed at construction lets fromJson match names by index.
 * Reading fills one local per key and builds ApiTracking once the object closes, and writing emits
 * the keys in a fixed order.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

class ApiTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTracking>() {
    /**
     * Shared by all four keys and built in init before any read or write.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?>

    /**
     * Order matters because selectName returns the position in this list, and the when branches in
     * fromJson rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firebase", "ivw", "kilkaya", "piano")

    init {
        val type: ParameterizedType = Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java
        )
        this.mapAdapter = moshi.adapter<Map<String, Any>?>(type, emptySet(), "firebase")
    }

    override fun fromJson(reader: JsonReader): ApiTracking {
        var firebase: Map<String, Any>? = null
        var ivw: Map<String, Any>? = null
        var kilkaya: Map<String, Any>? = null
        var piano: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value, instead of failing, and skipping
                    // the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    firebase = mapAdapter.fromJson(reader)
                }

                1 -> {
                    ivw = mapAdapter.fromJson(reader)
                }

                2 -> {
                    kilkaya = mapAdapter.fromJson(reader)
                }

                3 -> {
                    piano = mapAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ApiTracking(
            firebase, ivw, kilkaya, piano
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTracking?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("firebase")
        mapAdapter.toJson(writer, value_.firebase)
        writer.name("ivw")
        mapAdapter.toJson(writer, value_.ivw)
        writer.name("kilkaya")
        mapAdapter.toJson(writer, value_.kilkaya)
        writer.name("piano")
        mapAdapter.toJson(writer, value_.piano)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiTracking)"
    }
}
