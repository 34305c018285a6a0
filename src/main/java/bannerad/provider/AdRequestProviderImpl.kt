/*
 * Builds Ad Manager requests from an ad's targeting map, extending its keywords entry and adding
 * login, subscription and app-version flags, then validating the content URL. The two flags are
 * eagerly collected state flows over the auth session, so each request reads their latest values
 * without suspending.
 */
package bannerad.provider

import android.content.Context
import app.account.LoginState
import app.account.SubscriptionState
import app.ads.AdConfig
import app.content3.AppVersion
import app.logging.LoggerProvider as Logger
import app.login.AuthSession
import app.pausing.AppCoroutineScope
import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Longest content URL accepted; a URL of exactly 512 characters passes, and one of 513 throws.
 */
private const val MAX_URL_LENGTH = 512

class AdRequestProviderImpl(
    private val context: Context,
    loginModule: AuthSession,
    private val appVersion: AppVersion.Companion = AppVersion,
    scope: AppCoroutineScope = AppCoroutineScope()
) : AdRequestProvider {

    /**
     * True while the session reports LoggedIn; false until the scope's first emission arrives.
     */
    private val premiumActive = loginModule.stateFlow()
        .map { loginState ->
            loginState.loginState is LoginState.LoggedIn
        }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * True only for a Subscription state with active subscriptions; any other state, including
     * null, gives false.
     */
    private val consentGranted = loginModule.stateFlow()
        .map { loginState ->
            (loginState.subscriptionState as? SubscriptionState.Subscription)?.hasActiveSubscriptions == true
        }
        .stateIn(scope, SharingStarted.Eagerly, false)

    private fun appendKeywords(
        oldKeywords: String?,
        iqdDebugEnabled: Boolean,
        iqdKeywordsList: List<String>
    ): String {

        val adrequestKeywords = mutableListOf<String>()

        // The consent keywords come from string resources and are added only while consentGranted
        // is true.
        if (consentGranted.value) {
            adrequestKeywords.add(context.getString(R.string.tcf_keywords_iabtcf_purposeconsents))
            adrequestKeywords.add(context.getString(R.string.tcf_keywords_iabtcf_vendor1_consent))
        }

        if (iqdDebugEnabled) {
            adrequestKeywords.addAll(iqdKeywordsList)
        }

        // Null counts as empty; new items follow the existing comma-separated values, so "x,y"
        // with debug list ["d"] and no consent gives "x,y,d".
        val mutableList = (oldKeywords ?: "").split(",").toMutableList()
        mutableList.addAll(adrequestKeywords)

        return mutableList.joinToString(",")
    }

    override fun createAdRequest(
        ad: AdConfig,
        testTargetingEnabled: Boolean,
        iqdDebugEnabled: Boolean,
        iqdKeywordsList: List<String>
    ): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()

        for ((key, value) in ad.targeting) {
            when {
                // The entry whose key equals the keywords resource is merged with extra keywords;
                // every other entry is sent as its toString() value.
                key == context.getString(R.string.keywords) -> {
                    try {
                        // A non-string or null value throws here; the catch logs it, and the
                        // keywords entry is left out rather than failing the request.
                        val keywords: String = ad.targeting[key] as String

                        builder.addCustomTargeting(
                            key,
                            appendKeywords(
                                oldKeywords = keywords,
                                iqdDebugEnabled = iqdDebugEnabled,
                                iqdKeywordsList = iqdKeywordsList
                            )
                        )
                    } catch (e: Exception) {
                        // The tag joins the builder's class name with the method that created the
                        // Throwable, that is createAdRequest.
                        Logger.getInstance().log(
                            "Ad-Keywords are not defined as string",
                            null,
                            "${AdManagerAdRequest.Builder::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                        )
                    }
                }
                else -> builder.addCustomTargeting(key, value.toString())
            }
        }

        // These flags are added after the map entries, as "true" or "false".
        builder.addCustomTargeting(context.getString(R.string.ad_keywords_subscription), consentGranted.value.toString())
        builder.addCustomTargeting(context.getString(R.string.tcf_keywords_premium_autodesigner), premiumActive.value.toString())
        builder.addCustomTargeting(context.getString(R.string.tcf_keywords_appversionname), appVersion.readVersionName(context))

        if (testTargetingEnabled) {
            builder.addCustomTargeting(
                context.getString(R.string.ad_targeting_test_key),
                context.getString(R.string.ad_targeting_test_value)
            )
        }

        val contentUrl = ad.contentUrl
        if (contentUrl != null) {
            // Preconditions rejects an empty URL before the length check; both cases throw rather
            // than send the request.
            Preconditions.checkNotEmpty(contentUrl, "Content URL must be non-empty.")
            if (contentUrl.length > MAX_URL_LENGTH) {
                throw IllegalArgumentException(
                    String.format(
                        "Content URL must not exceed %d in length.  Provided length was %d.",
                        MAX_URL_LENGTH,
                        contentUrl.length
                    )
                )
            }
            builder.setContentUrl(contentUrl)
        }

        return builder.build()
    }
}
