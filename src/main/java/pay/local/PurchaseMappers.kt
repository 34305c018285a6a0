/*
 * Converts Play Billing results, purchases and SKU details into the app's paywall and error types.
 * The public object only forwards to private extensions. The purchase and SKU mappers skip the
 * typed getters and read fields from each object's original JSON, so missing fields fall back to
 * the org.json opt defaults: an empty string, 0, or no entry.
 */
package pay.local

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import de.fenvatec.szapp.pay.domain.exception.PurchaseError
import org.json.JSONObject
import paywall.Introductory
import paywall.PaymentMode
import paywall.PeriodUnit
import paywall.Product
import paywall.Purchase as Purchase2
import paywall.PurchaseType
import java.time.Period

object PurchaseMappers {
fun isBillingOk(result: BillingResult) = result.isBillingOkInternal()

fun toDomainPurchase(purchase: Purchase) = purchase.mapPurchase()

fun toDomainSkuDetails(skuDetails: SkuDetails) = skuDetails.mapSkuDetails()

fun toPurchaseError(result: BillingResult) = result.mapPurchaseError()
}

/**
 * Maps an ISO-8601 period to one count and unit, keeping only the largest nonzero part. P1Y6M
 * gives (1, Year), P3M gives (3, Month), and P1W parses as 7 days and gives (7, Day). Text that
 * Period.parse cannot read throws DateTimeParseException.
 */
private fun String.parseFreeTrialPeriod() =
    Period.parse(this).let { period ->
        when {
            period.years > 0 -> period.years to PeriodUnit.Year
            period.months > 0 -> period.months to PeriodUnit.Month
            else -> period.days to PeriodUnit.Day
        }
    }

private fun BillingResult.isBillingOkInternal() = responseCode == BillingResponseCode.OK

private fun Purchase.mapPurchase(): Purchase2 {
    // The purchase fields are read straight from its JSON form
    val json = JSONObject(originalJson)
    // The type is always Subs. The token falls back to purchaseToken and then to an empty string,
    // and a missing purchaseTime becomes 0.
    return Purchase2(
        type = PurchaseType.Subs,
        skus = mutableListOf<String>().apply {
            // Prefers the productIds array over a single productId; with neither key the sku list
            // stays empty.
            when {
                json.has("productIds")-> {
                    json.optJSONArray("productIds")?.run {
                        0.until(length()).forEach { add(optString(it)) }
                    }
                }
                json.has("productId") -> {
                    add(json.optString("productId"))
                }
            }
        },
        token = json.optString("token", json.optString("purchaseToken")),
        purchaseTime = json.optLong("purchaseTime"),
    )
}


private fun SkuDetails.mapSkuDetails(): Product {
    val json = JSONObject(originalJson)
    // Prices arrive in micros, so 4990000 divides to 4.99f; offerId is always null.
    return Product(
        productId = json.optString("productId"),
        offerId = null,
        introductory = when {
            // A free trial takes precedence over an introductory price when both are present, and
            // it is priced at 0.
            json.optString("freeTrialPeriod").isNotBlank()->  {
                val (value, unit) = json.optString("freeTrialPeriod").parseFreeTrialPeriod()
                Introductory(
                    price = 0f,
                    paymentMode = PaymentMode.FreeTrial,
                    numberOfPeriods = value,
                    periodUnit = unit
                )
            }
            // One cycle counts as a single upfront payment, more than one as pay-as-you-go: 3
            // cycles of P1M give PayAsYouGo with (1, Month). A blank introductoryPricePeriod makes
            // the parse throw.
            json.optInt("introductoryPriceCycles") > 0 ->  {
                val (value, unit) = json.optString("introductoryPricePeriod").parseFreeTrialPeriod()
                Introductory(
                    price = json.optLong("introductoryPriceAmountMicros") / 1_000_000f,
                    paymentMode = if (json.optInt("introductoryPriceCycles") > 1) PaymentMode.PayAsYouGo else PaymentMode.PayUpFront,
                    numberOfPeriods = value,
                    periodUnit = unit
                )
            }
            else -> null
        },
        price = (json.optLong("price_amount_micros") / 1_000_000f),
        currencyCode = json.optString("price_currency_code"),
    )
}


/**
 * Only USER_CANCELED maps to Canceled. Any other code, OK included, becomes Unknown carrying the
 * debug message and the code, such as "msg (4)".
 */
private fun BillingResult.mapPurchaseError() =
    when (responseCode) {
        BillingResponseCode.USER_CANCELED -> PurchaseError.Canceled

        else -> PurchaseError.Unknown("$debugMessage ($responseCode)")
    }
