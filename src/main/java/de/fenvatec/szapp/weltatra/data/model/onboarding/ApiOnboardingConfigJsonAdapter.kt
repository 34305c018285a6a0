/*
 * Moshi adapter for ApiOnboardingConfig. fromJson reads the notification and marketing objects in
 * any order, delegating each to its own model adapter, and skips unknown keys. Both keys are
 * required: an explicit null throws at once, and a missing key throws after the object ends.
 * Failures inside the nested adapters propagate out of this call unchanged. toJson writes
 * notification, then marketing.
 */
package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOnboardingConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiOnboardingConfig>() {
    /**
     * Index 0 is notification, 1 is marketing, and -1 is any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("notification", "marketing")

    /**
     * Obtained from Moshi for ApiNotification, so nested parsing follows that type's adapter.
     */
    private val notificationAdapter: JsonAdapter<ApiNotification> =
        moshi.adapter(
            ApiNotification::class.java,
            setOf(),
            "notification",
        )

    /**
     * Obtained from Moshi for ApiMarketing, so nested parsing follows that type's adapter.
     */
    private val marketingAdapter: JsonAdapter<ApiMarketing> =
        moshi.adapter(
            ApiMarketing::class.java,
            setOf(),
            "marketing",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiOnboardingConfig)"

    /**
     * Returns a complete config or throws. If a key repeats, the later object replaces the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): ApiOnboardingConfig {
        var notification: ApiNotification? = null
        var marketing: ApiMarketing? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The nested adapter consumes the whole notification object before the loop moves
                // on.
                0 ->
                    notification =
                        this.notificationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "notification",
                                "notification",
                                reader,
                            )

                // The nested adapter consumes the whole marketing object, including its images and
                // tracking.
                1 ->
                    marketing =
                        this.marketingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "marketing",
                                "marketing",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown top-level keys and their whole values are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Notification is checked first, so when both keys are missing the error names
        // notification.
        return ApiOnboardingConfig(
            notification = notification ?: throw Util.missingProperty("notification", "notification", reader),
            marketing = marketing ?: throw Util.missingProperty("marketing", "marketing", reader),
        )
    }

    /**
     * A null value throws. A nullable slot needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ApiOnboardingConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("notification")
        this.notificationAdapter.toJson(writer, value.notification)
        writer.name("marketing")
        this.marketingAdapter.toJson(writer, value.marketing)
        writer.endObject()
    }
}
