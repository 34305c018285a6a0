/*
 * Maps the eleven-key JSON object of a podcast episode audio entry to ApiPodcastEpisodeAudio and
 * back with Moshi. fromJson reads keys in any order into locals through the per-type adapters and
 * marks in mask0 whether "type" was seen. It then builds the object directly, or, if "type" was
 * missing, through the defaults constructor cached in constructorRef, so that type becomes
 * "podcastEpisodeAudio". Only "id" is required, and every key other than "type" and "id" may be
 * absent or null. toJson emits all eleven keys in the order of the options list.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPodcastEpisodeAudioJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPodcastEpisodeAudio>() {
  /**
   * Each name's index here is the branch number in fromJson; reordering this list without the
   * branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "podcastId",
      "publicationDate", "podcastTitle", "episodeTitle", "image", "audioUri", "durationInSeconds",
      "tracking", "progressInMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * One adapter serves all six optional text keys; a JSON null or a missing key leaves the field
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "podcastId")

  /**
   * Boxed types let these fields hold null when the key is null or absent.
   */
  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "durationInSeconds")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "progressInMs")

  @Volatile
  private var constructorRef: Constructor<ApiPodcastEpisodeAudio>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiPodcastEpisodeAudio)"

  override fun fromJson(reader: JsonReader): ApiPodcastEpisodeAudio {
    var type: String? = null
    // Bit 0 is cleared once "type" was read, so its default value is not needed
    var mask0 = -1
    var id: String? = null
    var podcastId: String? = null
    var publicationDate: String? = null
    var podcastTitle: String? = null
    var episodeTitle: String? = null
    var image: String? = null
    var audioUri: String? = null
    var durationInSeconds: Int? = null
    var tracking: ApiTracking? = null
    var progressInMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit null "id" fails here with unexpectedNull; an absent "id" fails after the
        // loop with missingProperty.
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> podcastId = nullableStringAdapter.fromJson(reader)
        3 -> publicationDate = nullableStringAdapter.fromJson(reader)
        4 -> podcastTitle = nullableStringAdapter.fromJson(reader)
        5 -> episodeTitle = nullableStringAdapter.fromJson(reader)
        6 -> image = nullableStringAdapter.fromJson(reader)
        7 -> audioUri = nullableStringAdapter.fromJson(reader)
        8 -> durationInSeconds = nullableIntegerAdapter.fromJson(reader)
        9 -> tracking = trackingAdapter.fromJson(reader)
        10 -> progressInMs = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bit 0 was cleared, meaning "type" was read, so every argument is known and
    // the plain constructor is used.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiPodcastEpisodeAudio(
        type = type as String,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        podcastId = podcastId,
        publicationDate = publicationDate,
        podcastTitle = podcastTitle,
        episodeTitle = episodeTitle,
        image = image,
        audioUri = audioUri,
        durationInSeconds = durationInSeconds,
        tracking = tracking,
        progressInMs = progressInMs,
      )
    } else {
      // Use the synthetic defaults constructor so the missing "type" gets its default value
      val localConstructor: Constructor<ApiPodcastEpisodeAudio> = this.constructorRef
          ?: ApiPodcastEpisodeAudio::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          ApiTracking::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON without "type" leaves mask0 at -1, so bit 0 is set and the constructor
      // ignores the null type argument and substitutes "podcastEpisodeAudio"; the last null fills
      // the marker parameter.
      return localConstructor.newInstance(
        type,
        id ?: throw Util.missingProperty("id", "id", reader),
        podcastId,
        publicationDate,
        podcastTitle,
        episodeTitle,
        image,
        audioUri,
        durationInSeconds,
        tracking,
        progressInMs,
        mask0,
        null,
      )
    }
  }

  /**
   * Null is rejected here; callers that need JSON null must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiPodcastEpisodeAudio?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("podcastId")
    nullableStringAdapter.toJson(writer, value.podcastId)
    writer.name("publicationDate")
    nullableStringAdapter.toJson(writer, value.publicationDate)
    writer.name("podcastTitle")
    nullableStringAdapter.toJson(writer, value.podcastTitle)
    writer.name("episodeTitle")
    nullableStringAdapter.toJson(writer, value.episodeTitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("audioUri")
    nullableStringAdapter.toJson(writer, value.audioUri)
    writer.name("durationInSeconds")
    nullableIntegerAdapter.toJson(writer, value.durationInSeconds)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value.tracking)
    writer.name("progressInMs")
    nullableLongAdapter.toJson(writer, value.progressInMs)
    writer.endObject()
  }
}
