/*
 * Reads and writes ApiPersistedAudioElement as a JSON object with eight keys, using one
 * sub-adapter per value type obtained once from the Moshi instance at construction. Reading walks
 * the object key by key, stores each known value in a local, skips unknown keys, and only after
 * endObject builds the data class, throwing when a required field is null or was never seen.
 * podcastTitle and tracking are the only fields allowed to be null or missing. Writing emits the
 * keys in the same order as the options table.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model

import com.google.android.gms.internal.play_billing.e2_2

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiEpisode
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiFeed

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

import moshioptions.Options

import moshiutil.Util

class ApiPersistedAudioElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPersistedAudioElement>() {
    /**
     * Positions in this list are the case labels used in fromJson, so reordering it requires
     * renumbering those branches.
     */
    private val options: Options = Options.of("type", "id",
            "podcastTitle", "durationInMs", "progressInMs", "episodes", "feeds", "tracking")
    /**
     * Shared by type and id, both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "podcastTitle")
    /**
     * Serves both durationInMs and progressInMs.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "durationInMs")
    private val episodesAdapter: JsonAdapter<List<ApiEpisode>> = moshi.adapter(e2_2.r0(List::class.java,
            ApiEpisode::class.java), emptySet(), "episodes")
    private val feedsAdapter: JsonAdapter<List<ApiFeed>> = moshi.adapter(e2_2.r0(List::class.java, ApiFeed::class.java), emptySet(), "feeds")
    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    override fun fromJson(reader: JsonReader): ApiPersistedAudioElement {
        // The longs are nullable locals so an absent key can be told apart from a present value,
        // including 0.
        var durationInMs: Long? = null
        var progressInMs: Long? = null
        reader.beginObject()
        var type: String? = null
        var id: String? = null
        var podcastTitle: String? = null
        var episodes: List<ApiEpisode>? = null
        var feeds: List<ApiFeed>? = null
        var tracking: ApiTracking? = null
        while (reader.hasNext()) {
            // -1 means a key not in options; both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, while an absent key is
                // only detected after the loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Nullable fields accept null and keep it; a repeated key overwrites the earlier
                // value.
                2 -> podcastTitle = nullableStringAdapter.fromJson(reader)
                3 -> durationInMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationInMs", "durationInMs", reader)
                4 -> progressInMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressInMs", "progressInMs", reader)
                5 -> episodes = episodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodes", "episodes", reader)
                6 -> feeds = feedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeds", "feeds", reader)
                7 -> tracking = trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Each required local still null here means its key never appeared, which is reported
        // through missingProperty.
        return ApiPersistedAudioElement(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            podcastTitle = podcastTitle,
            durationInMs = durationInMs ?: throw Util.missingProperty("durationInMs", "durationInMs", reader),
            progressInMs = progressInMs ?: throw Util.missingProperty("progressInMs", "progressInMs", reader),
            episodes = episodes ?: throw Util.missingProperty("episodes", "episodes", reader),
            feeds = feeds ?: throw Util.missingProperty("feeds", "feeds", reader),
            tracking = tracking
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPersistedAudioElement?) {
        // A null element cannot be written directly; the message points callers to nullSafe for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("podcastTitle")
        nullableStringAdapter.toJson(writer, value.podcastTitle)
        writer.name("durationInMs")
        longAdapter.toJson(writer, value.durationInMs)
        writer.name("progressInMs")
        longAdapter.toJson(writer, value.progressInMs)
        writer.name("episodes")
        episodesAdapter.toJson(writer, value.episodes)
        writer.name("feeds")
        feedsAdapter.toJson(writer, value.feeds)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value.tracking)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiPersistedAudioElement)"
}
