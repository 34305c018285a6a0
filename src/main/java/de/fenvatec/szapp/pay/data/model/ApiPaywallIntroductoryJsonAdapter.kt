/*
 * Reads and writes ApiPaywallIntroductory as a four-key JSON object. fromJson collects each known
 * key through an adapter obtained from Moshi and requires all four before it calls the
 * constructor, so a partial object never yields a value. toJson writes the same four keys in the
 * same order.
 */
package de.fenvatec.szapp.pay.data.model

import paywall.PaymentMode
import paywall.PeriodUnit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPaywallIntroductoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaywallIntroductory>() {
    /**
     * selectName returns indices 0 to 3 for these names in this order, and they must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("price", "paymentMode", "numberOfPeriods", "periodUnit")

    /**
     * Float::class.java is the primitive float class, so Moshi supplies its built-in float
     * adapter; Int::class.java below works the same way for int.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "price")

    private val paymentModeAdapter: JsonAdapter<PaymentMode> =
        moshi.adapter(PaymentMode::class.java, emptySet(), "paymentMode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "numberOfPeriods")

    private val periodUnitAdapter: JsonAdapter<PeriodUnit> =
        moshi.adapter(PeriodUnit::class.java, emptySet(), "periodUnit")

    /**
     * Each local becomes non-null only when its key holds a non-null value, so null after the loop
     * means the key never appeared. An explicit JSON null fails at once with unexpectedNull, and
     * repeated keys keep the last value.
     */
    override fun fromJson(reader: JsonReader): ApiPaywallIntroductory {
        var price: Float? = null
        var paymentMode: PaymentMode? = null
        var numberOfPeriods: Int? = null
        var periodUnit: PeriodUnit? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> price =
                    floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)

                1 -> paymentMode =
                    paymentModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode", "paymentMode", reader)

                2 -> numberOfPeriods =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfPeriods", "numberOfPeriods", reader)

                3 -> periodUnit =
                    periodUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodUnit", "periodUnit", reader)
            }
        }
        reader.endObject()

        // missing required properties checking
        val priceVal = price ?: throw Util.missingProperty("price", "price", reader)
        val paymentModeVal = paymentMode ?: throw Util.missingProperty("paymentMode", "paymentMode", reader)
        val numberOfPeriodsVal = numberOfPeriods ?: throw Util.missingProperty("numberOfPeriods", "numberOfPeriods", reader)
        // The checks run top-down and stop at the first gap: with paymentMode and periodUnit both
        // absent, the error names paymentMode.
        val periodUnitVal = periodUnit ?: throw Util.missingProperty("periodUnit", "periodUnit", reader)

        return ApiPaywallIntroductory(
            price = priceVal,
            paymentMode = paymentModeVal,
            numberOfPeriods = numberOfPeriodsVal,
            periodUnit = periodUnitVal,
        )
    }

    /**
     * Writes all four keys in name-table order, each through its own adapter; a null value throws
     * first.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaywallIntroductory?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        floatAdapter.toJson(writer, value_.price)
        writer.name("paymentMode")
        paymentModeAdapter.toJson(writer, value_.paymentMode)
        writer.name("numberOfPeriods")
        intAdapter.toJson(writer, value_.numberOfPeriods)
        writer.name("periodUnit")
        periodUnitAdapter.toJson(writer, value_.periodUnit)
        writer.endObject()
    }

    /**
     * 44 = 21 for "GeneratedJsonAdapter(", 22 for "ApiPaywallIntroductory" and 1 for ")".
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("ApiPaywallIntroductory").append(')') }
}
