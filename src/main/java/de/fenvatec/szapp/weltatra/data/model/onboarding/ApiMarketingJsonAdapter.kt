/*
 * Moshi adapter for ApiMarketing. fromJson reads the keys images, tracking and purchaseTracking in
 * any order and skips any others. An explicit null throws at the moment it is read. A missing key
 * throws only after the whole object has been consumed. None of the properties has a default, so
 * there is no mask and no reflective constructor, and the primary constructor is always used.
 * toJson writes the three keys in a fixed order, reusing one ApiTracking adapter for both tracking
 * fields.
 */
package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

class ApiMarketingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiMarketing>() {
    /**
     * selectName returns 0 for images, 1 for tracking, 2 for purchaseTracking, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("images", "tracking", "purchaseTracking")

    /**
     * Parses the list with the adapter Moshi supplies for ApiSzMarketingScreenImage, one call per
     * item.
     */
    private val imagesAdapter: JsonAdapter<List<ApiSzMarketingScreenImage>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiSzMarketingScreenImage::class.java,
            ),
            setOf(),
            "images",
        )

    /**
     * Both tracking fields are of type ApiTracking, so this single adapter serves tracking and
     * purchaseTracking.
     */
    private val trackingAdapter: JsonAdapter<ApiTracking> =
        moshi.adapter(
            ApiTracking::class.java,
            setOf(),
            "tracking",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiMarketing)"

    /**
     * Returns a fully populated ApiMarketing or throws. A key that appears twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): ApiMarketing {
        var images: List<ApiSzMarketingScreenImage>? = null
        var tracking: ApiTracking? = null
        var purchaseTracking: ApiTracking? = null

        reader.beginObject()
        // Loops until the closing brace, so the key order in the JSON does not matter.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null images list is rejected here. An empty list is accepted.
                    images =
                        this.imagesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "images",
                                "images",
                                reader,
                            )
                }
                1 -> {
                    // A null tracking object throws with the field name, which helps locate the
                    // bad value in the input.
                    tracking =
                        this.trackingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tracking",
                                "tracking",
                                reader,
                            )
                }
                2 -> {
                    // Uses the same adapter as tracking, so both fields are parsed the same way.
                    purchaseTracking =
                        this.trackingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "purchaseTracking",
                                "purchaseTracking",
                                reader,
                            )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with the name, so nested objects under unknown
                    // keys are passed over whole.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the missing-key checks run.
        reader.endObject()

        // Each missing required key raises an error naming that key. The first missing one in this
        // order is the one reported.
        return ApiMarketing(
            images = images ?: throw Util.missingProperty("images", "images", reader),
            tracking =
                tracking ?: throw Util.missingProperty(
                    "tracking",
                    "tracking",
                    reader,
                ),
            purchaseTracking =
                purchaseTracking ?: throw Util.missingProperty(
                    "purchaseTracking",
                    "purchaseTracking",
                    reader,
                ),
        )
    }

    /**
     * Null values are not written. A nullable slot needs the nullSafe wrapper.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiMarketing?,
    ) {
        // Rejects null with an exception instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the keys in declaration order. Reading does not depend on this order.
        writer.beginObject()
        writer.name("images")
        this.imagesAdapter.toJson(writer, value.images)
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value.tracking)
        writer.name("purchaseTracking")
        this.trackingAdapter.toJson(writer, value.purchaseTracking)
        writer.endObject()
    }
}
