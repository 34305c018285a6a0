/*
 * Reads and writes DbTracking as a JSON object whose optional keys firebase, ivw, kilkaya and
 * piano each hold a string-keyed map. A single map adapter from Moshi handles every key, while a
 * name table built once lets fromJson branch on the matched index. Keys absent from the input
 * leave their field null, and a repeated key keeps its last value because each match overwrites
 * the local.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

class DbTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<DbTracking>() {
    private val mapAdapter: JsonAdapter<Map<String, Any>?>

    private val options: JsonReader.Options = JsonReader.Options.of("firebase", "ivw", "kilkaya", "piano")

    init {
        // MutableMap and Map both resolve to java.util.Map as class literals, so the requested
        // type is a map from String to Any.
        val type: ParameterizedType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        )
        this.mapAdapter = moshi.adapter<Map<String, Any>?>(type, emptySet(), "firebase")
    }

    override fun fromJson(reader: JsonReader): DbTracking {
        var firebase: Map<String, Any>? = null
        var ivw: Map<String, Any>? = null
        var kilkaya: Map<String, Any>? = null
        var piano: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names give -1, and skipping the value as well keeps the reader
                    // aligned on the next key.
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
        return DbTracking(
            firebase, ivw, kilkaya, piano
        )
    }

    override fun toJson(writer: JsonWriter, value_: DbTracking?) {
        // Rejects null instead of writing JSON null, so callers that need null support must wrap
        // the adapter with nullSafe().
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
        return "GeneratedJsonAdapter(DbTracking)"
    }
}
