/*
 * Converts ApiStores to and from a JSON object with one required key, google, whose value is
 * handed to a StoreConfig adapter taken from the Moshi instance. Reading matches each key against
 * the options table, skips anything else and fails if google is null or absent, while writing
 * emits that one key.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

import store.StoreConfig

class ApiStoresJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStores>() {
    private val options: Options = Options.of("google")
    private val googleAdapter: JsonAdapter<StoreConfig> = moshi.adapter(StoreConfig::class.java, emptySet(), "google")

    override fun fromJson(reader: JsonReader): ApiStores {
        var google: StoreConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, whose name and
            // value are then both skipped so unknown fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated google key overwrites the earlier value, so only the last one is
                // kept.
                0 -> google = googleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("google", "google", reader)
            }
        }
        reader.endObject()
        // A google still null here means the key never appeared in the object.
        return ApiStores(
            google = google ?: throw Util.missingProperty("google", "google", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiStores?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("google")
        googleAdapter.toJson(writer, value.google)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiStores)"
}
