/*
 * Converts ApiSubscription to and from a JSON object whose three members are all required: the
 * token object, the active flag and the information object. fromJson delegates nested objects to
 * the token and information adapters obtained from the Moshi instance. It keeps each value in a
 * nullable local while scanning names in any order, and skips unknown names. Once the object is
 * closed, each local is checked for absence, so a missing field fails only after the whole object
 * has been read. toJson writes the three members in a fixed order.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSubscription>() {
    /**
     * Indices 0, 1 and 2 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "subscriptionToken", "hasActiveSubscription", "subscriptionInformation"
        )
    private val apiSubscriptionTokenAdapter: JsonAdapter<ApiSubscriptionToken> =
        moshi.adapter(
            ApiSubscriptionToken::class.java, emptySet(), "subscriptionToken"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasActiveSubscription")
    private val apiSubscriptionInformationAdapter: JsonAdapter<ApiSubscriptionInformation> =
        moshi.adapter(
            ApiSubscriptionInformation::class.java,
            emptySet(),
            "subscriptionInformation"
        )

    override fun fromJson(reader: JsonReader): ApiSubscription {
        var subscriptionToken: ApiSubscriptionToken? = null
        // Nullable holders distinguish a field not yet seen from a real value.
        var hasActiveSubscription: Boolean? = null
        var subscriptionInformation: ApiSubscriptionInformation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch fails at once on an explicit null, naming the field.
                0 -> subscriptionToken = apiSubscriptionTokenAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "subscriptionToken", "subscriptionToken", reader
                )

                1 -> hasActiveSubscription = booleanAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "hasActiveSubscription", "hasActiveSubscription", reader
                )

                2 -> subscriptionInformation = apiSubscriptionInformationAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "subscriptionInformation", "subscriptionInformation", reader
                )

                -1 -> {
                    // Unknown names are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so {"hasActiveSubscription":true} fails on
        // subscriptionToken first.
        return ApiSubscription(
            subscriptionToken = subscriptionToken ?: throw Util.missingProperty(
                "subscriptionToken", "subscriptionToken", reader
            ),
            hasActiveSubscription = hasActiveSubscription ?: throw Util.missingProperty(
                "hasActiveSubscription", "hasActiveSubscription", reader
            ),
            subscriptionInformation = subscriptionInformation ?: throw Util.missingProperty(
                "subscriptionInformation", "subscriptionInformation", reader
            ),
        )
    }

    /**
     * Output order is fixed regardless of the order the fields were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionToken")
        apiSubscriptionTokenAdapter.toJson(writer, value_.subscriptionToken)
        writer.name("hasActiveSubscription")
        booleanAdapter.toJson(writer, value_.hasActiveSubscription)
        writer.name("subscriptionInformation")
        apiSubscriptionInformationAdapter.toJson(writer, value_.subscriptionInformation)
        writer.endObject()
    }

    /**
     * Capacity 37 is the result length: 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiSubscription").append(')')
    }
}
