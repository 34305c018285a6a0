/*
 * Reads and writes an EventsRequest as a JSON object whose only recognised key is "events", a list
 * of strings handled by whatever adapter Moshi supplies for the EventsQualifier-annotated list
 * type. fromJson walks the object's names, keeps the list and skips everything else. After the
 * closing brace it throws one JsonDataException listing every recorded problem, and only then
 * builds the request. toJson writes the single key back through the same nested adapter, which is
 * created once per instance and shared by both directions.
 */
package io.piano.android.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.KotlinNullPointerException
import support.AdapterErrors

public class EventsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("events")

    /**
     * Asking Moshi with the qualifier set means the adapter registered for that qualifier, not the
     * plain list adapter, decides how each list is read and written.
     */
    private val eventsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            setOf(EventsQualifier()), "events")

    override fun fromJson(reader: JsonReader): EventsRequest {
        // Collects every problem found so they can be reported together
        var missingProperty: Set<String> = AdapterErrors.startReading(reader, "reader")
        var events: List<String>? = null
        var eventsSet: Boolean = false

        while (reader.hasNext()) {
            // Index 0 is "events"; -1 is any name not in options, so the name and its whole value
            // are skipped, e.g. {"x":1,"events":["a"]} yields events ["a"].
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val eventsOrNull = eventsAdapter.fromJson(reader)
                    if (eventsOrNull == null) {
                        missingProperty = AdapterErrors.addUnexpectedNull("events", "events", reader,
                            missingProperty)
                        // Flagging an explicit null here keeps the check after endObject from also
                        // reporting the same key as missing, so {"events":null} produces one
                        // problem, not two.
                        eventsSet = true
                    } else {
                        events = eventsOrNull
                    }

                }
            }
        }
        reader.endObject()
        if ((events == null) and !eventsSet) {
            missingProperty = AdapterErrors.addMissingProperty("events", "events", reader,
                missingProperty)
        }
        if (missingProperty.isNotEmpty()) {
            throw JsonDataException(missingProperty.joinToString("\n"))
        }
        // Reached only when no problem was recorded, which is what the !! relies on.
        return EventsRequest(
            events = events!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventsRequest?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EventsRequest").append(')')
        }
}
