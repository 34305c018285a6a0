/*
 * Handles the broadcast sent after a share chooser selection. It turns the chosen component into a
 * label through ShareTarget and reads a Tracking from a nested bundle. It logs both and reports an
 * ArticleSharedEvent only when both are present.
 */
package de.fenvatec.szapp.news.article.impl

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import analytics.event.ArticleSharedEvent
import app.content3.Tracking
import app.logging.LoggerProvider
import app.tracking4.TrackingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Receives the component picked in the share chooser and tracks the share
class SharedWithBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val trackerLazy = inject<TrackingManager>()

    private val tracker: TrackingManager
        get() = trackerLazy.value

    /**
     * The Tracking sits inside a Bundle under EXTRA_BUNDLE_NAME, not as a top-level extra. A
     * missing bundle, a missing key or a value of another type yields null. Whoever builds the
     * intent must use the same two keys.
     */
    private fun readTrackingExtra(intent: Intent): Tracking? {
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE_NAME)
        val result = bundle?.getParcelable<Parcelable>(EXTRA_NAME_TRACKING) as? Tracking
        return result
    }

    /**
     * Unknown apps keep their raw class name as the label, so they are still tracked, just not
     * grouped.
     */
    private fun ComponentName.getLabel() =
        when (val t = ShareTarget.fromComponent(this)) {
            ShareTarget.UNKNOWN -> this.className
            else -> t.label
        }

    private fun Intent.getChosenLabel() =
        (this.getParcelableExtra<Parcelable>(
            Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName)?.getLabel()

    override fun onReceive(context: Context, intent: Intent) {
        val label = intent.getChosenLabel()
        val tracking = readTrackingExtra(intent)
        // The tag comes from element 0 of a fresh stack trace, which is onReceive, giving
        // SharedWithBroadcastReceiver.onReceive.
        LoggerProvider.getLogger().d("label: $label, tracking: $tracking",
            null,
            "${SharedWithBroadcastReceiver::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        )
        if (label != null && tracking != null) {
            tracker.trackEvent(ArticleSharedEvent(tracking,
                label))
        }
    }

    companion object {
        private const val EXTRA_BUNDLE_NAME = "tracking_extra_bundle"
        private const val EXTRA_NAME_TRACKING = "tracking_extra"
    }
}
