/*
 * Shows a paywall offer page in a PaywallWebView kept in a WebViewStore under the origin and offer
 * page id, so recomposition can reuse an existing view. A missing view is built through Koin from
 * the context and paywall. Events from the web view reach the caller through a remembered event
 * source that always calls the newest handleEvent. A placeholder covers the view until its ready
 * flow turns true. The Piano experience is requested only while the view has no URL.
 */
package app.paywall.webview

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.ui.WebViewStore
import app.R
import app.navigation7.EventInfo
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform
import paywall.Paywall
import paywall2.paywallPlaceholderHeight
import app.ui.util.removeFromParent
import piano.composer.PianoComposerModule
import pianoui.lookup
import app.theme.OneTheme
import app.webview.WebViewEventSource
import app.ui.compose.PlaceholderView
import app.ui.compose.SafeAndroidView

@Composable
fun Paywall(
    paywall: Paywall,
    origin: String,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
    piano: PianoComposerModule = koinInject(),
    webViewStore: WebViewStore<PaywallWebView> = koinInject(),
) {

    val activity = LocalContext.current as FragmentActivity
    // rememberUpdatedState lets the remembered event source call the latest lambda without being
    // rebuilt when handleEvent changes.
    val currentHandleEvent = rememberUpdatedState(handleEvent)
    val eventSource = remember {
        object : WebViewEventSource {
            override fun emitEvent(oneEvent: EventInfo) {
                currentHandleEvent.value(oneEvent)
            }
        }
    }

    val store = remember { webViewStore }
    val webView = store.getOrCreate(
        origin,
        paywall.offerPageId,
    ) { context ->
        KoinPlatform.getKoin().get<PaywallWebView> { parametersOf(context, paywall) }
    }

    // This runs on every recomposition, handing over the same remembered event source each time.
    webView.registerCallback(eventSource)

    val ready = webView.ready.collectAsStateWithLifecycle()

    // The third argument is true while the page has not loaded, so the placeholder stays up until
    // ready emits true.
    PlaceholderView(modifier, OneTheme.dimensions.paywallPlaceholderHeight().value, !ready.isLoaded()) {
        SafeAndroidView(
            { context ->
                FrameLayout(context).apply {
                    // A stored view may still sit in an earlier FrameLayout, and addView throws
                    // IllegalStateException for a view that already has a parent.
                    webView.removeFromParent()
                    // The Piano lookup below finds the container through this id, converted to a
                    // string.
                    webView.id = R.id.paywallframe
                    addView(webView)
                }
            },
            update = {
                if (!webView.hasUrl()) {
                    // A reused view that already has a page keeps it instead of requesting the
                    // experience again.
                    piano.requestExperience(
                        paywall.composerData,
                        activity.lookup(R.id.paywallframe.toString()),
                    )
                }
            },
            groupKey = webView,
        )
    }
}

private fun State<Boolean>.isLoaded() = value

private fun PaywallWebView.hasUrl() = !url.isNullOrEmpty()
