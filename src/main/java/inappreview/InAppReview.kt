/*
 * Decides when to ask the user for a Google Play in-app review after they view an article or a web
 * view, or listen to a podcast, and reports the outcome to analytics. launchReviewFlow is the
 * entry point. After an optional delay it bumps a per-type counter and compares it with a
 * threshold that depends on flavor and history, then checks a cooldown. If all checks pass, it
 * starts the Play review request and records at once that a dialog was shown. All state lives in
 * SettingsModule prefs, so it survives restarts. The companion handles the asynchronous Play
 * callbacks and turns the launch result into a dialog action event.
 */
package inappreview

import analytics.event.DialogActionEvent
import analytics.event.UiEventAction
import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.content2.ApiTrackingSource
import app.logging.LoggerProvider
import org.koin.core.component.KoinComponent
import app.prefs.types.BooleanPref
import app.prefs.types.IntPref
import app.prefs.types.LongPref
import app.prefs.types.StringPref
import app.settings.SettingsModule
import app.tracking4.TrackingManager

class InAppReview(
    settingsModule: SettingsModule,
    currentAppVersion: String,
    isDebugBuild: Boolean,
    trackingModule: TrackingManager,
    flavor: String,
    context: Context,
) : KoinComponent {
    /**
     * Every piece of review state is kept in this settings store under fixed pref keys: the three
     * counters, three shown flags, the last-shown timestamp and the app version.
     */
    private val settings = settingsModule
    private val appVersion = currentAppVersion
    private val isDebugBuild = isDebugBuild
    private val tracking = trackingModule
    private val flavor = flavor
    /**
     * Kept so the companion callbacks can read the label string for the tracked event.
     */
    private val context = context

    /**
     * A null result makes shouldShowReview return false, so a source type other than these three
     * can never trigger a review.
     */
    private fun getDocTypeThreshold(flavor: String, docType: ApiTrackingSource): Int? {
        return when {
            docType == ApiTrackingSource.Article -> getArticleThreshold(flavor)
            docType == ApiTrackingSource.WebView -> getWebViewThreshold(flavor)
            docType == ApiTrackingSource.Podcast -> getPodcastThreshold(flavor)
            else -> {
                LoggerProvider.getLogger().error("Unknown DocType", null, "${InAppReview::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")
                null
            }
        }
    }

    /**
     * Returns true when the stored version equals the current version. In prod, launchReviewFlow
     * stops early in that case, so after a recorded dialog nothing is counted until the app
     * version differs.
     */
    private fun hasAppVersionChanged(): Boolean {
        return settings.readPref(StringPref("inAppReviewAppVersion")) == appVersion
    }

    /**
     * In prod the first article dialog needs 20 views and every later one needs 100; other flavors
     * use 2 and then 5, which makes testing quick.
     */
    private fun getArticleThreshold(flavor: String): Int {
        return when (flavor) {
            "prod" -> when {
                isFirstArticleDialogShown() -> 100
                else -> 20
            }

            else -> when {
                isFirstArticleDialogShown() -> 5
                else -> 2
            }
        }
    }

    private fun isFirstArticleDialogShown(): Boolean {
        return settings.readPrefOrDefault(BooleanPref("firstArticleViewDialogShown"), false)
    }

    private fun isFirstWebViewDialogShown(): Boolean {
        return settings.readPrefOrDefault(BooleanPref("firstInternalWebViewDialogShown"), false)
    }

    private fun getWebViewThreshold(flavor: String): Int {
        return when (flavor) {
            "prod" -> when {
                isFirstWebViewDialogShown() -> 100
                else -> 20
            }

            else -> when {
                isFirstWebViewDialogShown() -> 5
                else -> 2
            }
        }
    }

    /**
     * Podcasts have a single threshold because shouldShowReview allows at most one podcast dialog
     * until the counters are cleared.
     */
    private fun getPodcastThreshold(flavor: String): Int {
        return when (flavor) {
            "prod" -> 10
            else -> 2
        }
    }

    private fun isPodcastDialogShown(): Boolean {
        return settings.readPrefOrDefault(BooleanPref("podcastDialogAlreadyShown"), false)
    }

    /**
     * Reads the current count, then writes count + 1 back under the matching key. An unknown type
     * is logged and nothing is stored.
     */
    private fun incrementCounter(docType: ApiTrackingSource) {
        val (pref, count) = when {
            docType == ApiTrackingSource.WebView -> "inAppReviewViewedInternalWebViewCount" to getViewedWebViewCount()
            docType == ApiTrackingSource.Article -> "inAppReviewViewedArticleCount" to getViewedArticleCount()
            docType == ApiTrackingSource.Podcast -> "inAppReviewListenPodcastCount" to getListenPodcastCount()
            else -> {
                LoggerProvider.getLogger().error("Unknown DocType: $docType", null, "${ApiTrackingSource::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")
                return
            }
        }

        LoggerProvider.getLogger().debug("Increment ${docType.value} InApp-Review Counter to ${count + 1}", null, "${ApiTrackingSource::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")

        settings.storePref(IntPref(pref), count + 1)
    }

    private fun getViewedArticleCount(): Int {
        return settings.readPrefOrDefault(IntPref("inAppReviewViewedArticleCount"), 0)
    }

    private fun getViewedWebViewCount(): Int {
        return settings.readPrefOrDefault(IntPref("inAppReviewViewedInternalWebViewCount"), 0)
    }

    private fun getListenPodcastCount(): Int {
        return settings.readPrefOrDefault(IntPref("inAppReviewListenPodcastCount"), 0)
    }

    /**
     * With no stored timestamp the default is 0, so the elapsed time is huge and the cooldown
     * counts as expired for the first dialog.
     */
    private fun isCooldownExpired(): Boolean {
        val lastShown: Long = settings.readPrefOrDefault(LongPref("inAppReviewLastDialogShownTimestamp"), 0L)
        val elapsed = System.currentTimeMillis() - lastShown

        // Each constant ends in a Long factor, so the product becomes Long: 3*30*24*60*60 =
        // 7,776,000 times 1000L gives 7,776,000,000 ms.
        return elapsed > when (flavor) {
            "prod" -> 3 * 30 * 24 * 60 * 60 * 1000L // 90 Tage
            else -> 24 * 60 * 60 * 1000L // 1 Tag
        }
    }

    /**
     * Writes null for the timestamp and version, so both later reads fall back to their defaults,
     * as on a fresh install.
     */
    private fun clearCounters() {
        settings.storePref(IntPref("inAppReviewViewedArticleCount"), 0)
        settings.storePref(IntPref("inAppReviewViewedInternalWebViewCount"), 0)
        settings.storePref(IntPref("inAppReviewListenPodcastCount"), 0)
        settings.storePref(BooleanPref("firstArticleViewDialogShown"), false)
        settings.storePref(BooleanPref("firstInternalWebViewDialogShown"), false)
        settings.storePref(BooleanPref("podcastDialogAlreadyShown"), false)
        settings.storePref(LongPref("inAppReviewLastDialogShownTimestamp"), null)
        settings.storePref(StringPref("inAppReviewAppVersion"), null)
    }

    /**
     * Sets the first-dialog flag, which switches the article threshold to its higher value, and
     * restarts the article count from zero.
     */
    private fun markArticleViewed() {
        if (!isFirstArticleDialogShown()) {
            settings.storePref(BooleanPref("firstArticleViewDialogShown"), true)
        }
        settings.storePref(IntPref("inAppReviewViewedArticleCount"), 0)
    }

    /**
     * Each type resets only its own counter. The timestamp and version are shared, so the cooldown
     * and the prod version check apply across all types.
     */
    private fun recordReviewShown(docType: ApiTrackingSource) {
        when {
            docType == ApiTrackingSource.Article -> markArticleViewed()
            docType == ApiTrackingSource.WebView -> markWebViewDialogShown()
            docType == ApiTrackingSource.Podcast -> markPodcastDialogShown()
        }
        settings.storePref(LongPref("inAppReviewLastDialogShownTimestamp"), System.currentTimeMillis())
        settings.storePref(StringPref("inAppReviewAppVersion"), appVersion)
    }

    private fun markPodcastDialogShown() {
        settings.storePref(BooleanPref("podcastDialogAlreadyShown"), true)
        settings.storePref(IntPref("inAppReviewListenPodcastCount"), 0)
    }

    private fun markWebViewDialogShown() {
        if (!isFirstWebViewDialogShown()) {
            settings.storePref(BooleanPref("firstInternalWebViewDialogShown"), true)
        }
        settings.storePref(IntPref("inAppReviewViewedInternalWebViewCount"), 0)
    }

    /**
     * WebView and Article fall through to the cooldown check only when their count has reached the
     * threshold. Example in prod: article count 19 becomes 20 in incrementCounter, 20 < 20 is
     * false, so the cooldown decides.
     */
    private fun shouldShowReview(docType: ApiTrackingSource): Boolean {
        val threshold = getDocTypeThreshold(flavor, docType) ?: return false
        return when {
            docType == ApiTrackingSource.WebView && getViewedWebViewCount() < threshold -> false
            docType == ApiTrackingSource.Article && getViewedArticleCount() < threshold -> false
            // Once podcastDialogAlreadyShown is set, no podcast review is shown again until
            // clearCounters runs.
            docType == ApiTrackingSource.Podcast -> {
                when {
                    isPodcastDialogShown() -> false
                    getListenPodcastCount() < threshold -> false
                    else -> isCooldownExpired()
                }
            }
            !isCooldownExpired() -> false
            else -> true
        }
    }

    private fun startReviewFlow(activity: Activity, docType: ApiTrackingSource) {
        LoggerProvider.getLogger().debug("Starting InApp-Review Flow", null, "${InAppReview::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")

        // Uses the application context when present, so the manager does not hold the activity;
        // the activity itself is the fallback.
        val reviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            onReviewRequestCompleted(reviewManager, activity, this, docType, request)
        }
    }

    /**
     * The delay is a suspending call, so cancelling the caller's coroutine during the wait skips
     * the counting and the review entirely. Podcasts start at once.
     */
    suspend fun launchReviewFlow(activity: Activity, docType: ApiTrackingSource) {
        if (docType != ApiTrackingSource.Podcast) {
            val delay = if (flavor == "prod") 10000L else 3000L
            kotlinx.coroutines.delay(delay)
        }
        if (hasAppVersionChanged() && flavor == "prod") {
            return
        }
        // Counting happens before the check, so the current view already counts toward the
        // threshold.
        incrementCounter(docType)
        if (shouldShowReview(docType)) {
            startReviewFlow(
                activity = activity,
                docType = docType,
            )
            // Runs right after the request is started, without waiting for the Play callbacks, so
            // counters, flags and the timestamp are updated even if the request later fails.
            recordReviewShown(docType)
        }
    }

    /**
     * Only debug builds may wipe the state; release builds log an error and keep every pref.
     */
    fun resetCounters() {
        if (isDebugBuild) {
            clearCounters()
        } else {
            LoggerProvider.getLogger().error("Can not reset InApp-Review counters.", Exception("Not supported for release builds!"), "${InAppReview::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")
        }
    }

    companion object {
        /**
         * Launches the actual review UI only when requesting ReviewInfo succeeded; otherwise it
         * logs the task exception and sends no tracking event.
         */
        private fun onReviewRequestCompleted(
            reviewManager: ReviewManager,
            activity: Activity,
            inAppReview: InAppReview,
            docType: ApiTrackingSource,
            task: Task<ReviewInfo>
        ) {
            if (task.isSuccessful) {
                val reviewInfo = task.result
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { result ->
                    sendRequestResultEvent(inAppReview, docType, result)
                }
            } else {
                LoggerProvider.getLogger().error("InApp-Review failed while requesting review flow", task.exception, "${InAppReview::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}")
            }
        }

        /**
         * Positive or Negative comes only from whether the launch task succeeded; both events
         * carry the same label and the source type.
         */
        private fun sendRequestResultEvent(
            inAppReview: InAppReview,
            docType: ApiTrackingSource,
            task: Task<Void>
        ) {
            val action = inAppReview.context.getString(R.string.inapp_review_ok_label)

            if (task.isSuccessful) {
                inAppReview.tracking.trackEvent(DialogActionEvent(action, UiEventAction.DialogAction.Positive, docType))
            } else {
                inAppReview.tracking.trackEvent(DialogActionEvent(action, UiEventAction.DialogAction.Negative, docType))
            }
        }
    }
}
