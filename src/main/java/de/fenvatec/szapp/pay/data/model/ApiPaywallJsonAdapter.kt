/*
 * Converts between JSON objects and ApiPaywall with Moshi. fromJson gathers the four known keys
 * through adapters from the Moshi instance and then picks a construction path by mask0. If type
 * was read, it calls the constructor directly. Otherwise it calls a reflected constructor, cached
 * after its first lookup, that lets ApiPaywall fill in its "paywall" default. toJson writes the
 * four keys in table order.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor

class ApiPaywallJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaywall>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "contentId", "composer", "tracking")

    /**
     * Serves both type and contentId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val composerAdapter: JsonAdapter<ApiComposerData> =
        moshi.adapter(ApiComposerData::class.java, emptySet(), "composer")

    private val trackingAdapter: JsonAdapter<ApiTracking?> =
        moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    /**
     * Shared across calls and threads; Volatile publishes a completed lookup, and a race only
     * repeats it.
     */
    @Volatile
    private var cachedConstructor: Constructor<ApiPaywall>? = null

    /**
     * contentId and composer are required: an explicit null fails with unexpectedNull and absence
     * fails with missingProperty. tracking may be null or absent, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ApiPaywall {
        // Constructor default mask; bit 0 is cleared once `type` was read
        var mask0 = -1

        var type: String? = null
        var contentId: String? = null
        var composer: ApiComposerData? = null
        var tracking: ApiTracking? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = -2
                }

                1 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId", "contentId", reader)

                2 -> composer = composerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("composer", "composer", reader)

                3 -> tracking = trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Example: an object with contentId and composer but no type leaves mask0 at -1, takes the
        // else branch and yields type "paywall". Adding "type":"x" makes mask0 -2 and keeps "x".
        // The cast to String is sound, because -2 is set only after a non-null type.
        return if (mask0 == -2) {
            // Defaulted type is present, invoke the constructor directly
            ApiPaywall(
                type = type as String,
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                composer = composer ?: throw Util.missingProperty("composer", "composer", reader),
                tracking = tracking,
            )
        } else {
            // Synthetic constructor fills in the default type
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                // Six entries: the four property types in declaration order, then the primitive
                // int for the mask and Moshi's marker class. They must match ApiPaywall's
                // parameter list exactly, or getDeclaredConstructor throws NoSuchMethodException.
                val paramTypes =
                    Array<Class<*>>(6) {
                        when (it) {
                            in 0..1 -> String::class.java
                            2 -> ApiComposerData::class.java
                            3 -> ApiTracking::class.java
                            4 -> Integer.TYPE
                            5 -> Util.DEFAULT_CONSTRUCTOR_MARKER
                            else -> null
                        }!!
                    }
                localConstructor =
                    ApiPaywall::class.java.getDeclaredConstructor(*paramTypes).also {
                        cachedConstructor = it
                    }
            }
            // type is null here, and bit 0 of mask0 is still set, so the constructor replaces it
            // with its default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                type,
                contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                composer ?: throw Util.missingProperty("composer", "composer", reader),
                tracking,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywall?,
    ) {
        // A null value is rejected; callers wrap the adapter with nullSafe to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("composer")
        composerAdapter.toJson(writer, value_.composer)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    /**
     * 32 = 21 for the prefix, 10 for "ApiPaywall" and 1 for ")".
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ApiPaywall").append(')') }
}
