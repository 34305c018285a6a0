/*
 * Renders a web embed in Compose by asking a WebViewStore for a LoadingWebView under the origin
 * and embed key, hosting it in a FrameLayout and covering it with a shimmer placeholder while it
 * loads. A remembered event source routes redirect lookups to the view model's observeArticle and
 * other events to handleEvent.
 */
package app.embed3

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.ui.WebViewStore
import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.embed2.EmbedItem
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.focusTeaserRelatedContainerStyling
import app.theme.focusTeaserRelatedStyling
import app.theme.verticalSpacing
import app.ui.compose.PlaceholderView
import app.ui.compose.SafeAndroidView
import app.ui.util.removeFromParent
import app.webview.WebViewEventSource
import kotlinx.coroutines.flow.Flow
import news.viewmodel.ArticleViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import placeholder.placeholderHeight
import webview.LoadingWebView

@Composable
fun EmbedView(
    origin: String,
    embed: EmbedItem,
    viewModel: ArticleViewModel,
    handleEvent: (EventInfo) -> Unit,
    webViewStore: WebViewStore<LoadingWebView> = koinInject()
) {
    // Remembered without keys, so this object keeps calling the first viewModel and handleEvent it
    // captured, even if later recompositions pass different ones.
    val eventSource = remember {
        object : WebViewEventSource {
            override fun fetchRedirectResult(url: String): Flow<OneInclusiveState<Deeplink>> {
                return viewModel.observeArticle(url)
            }

            override fun emitEvent(oneEvent: EventInfo) {
                handleEvent(oneEvent)
            }
        }
    }
    // Also keyless: a different store passed on a later recomposition is ignored.
    val store = remember { webViewStore }
    // Runs on every recomposition. The factory gets Koin to build a LoadingWebView from the
    // factory's argument and the embed URL, and registerCallback is called again each time.
    val view = store.getOrCreate(origin, embed.key) {
        getKoin().get<LoadingWebView> { parametersOf(it, embed.url) }
    }.apply {
        registerCallback(eventSource)
    }
    // Collects only while the lifecycle is at least STARTED; reading it below recomposes the
    // placeholder when loading flips.
    val loadingState = view.isLoading.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxWidth().focusTeaserRelatedStyling(isFocusTeaserRelated = embed.isNestedInFocusTopic)) {
        PlaceholderView(
            modifier = Modifier
                .focusTeaserRelatedContainerStyling(isFocusTeaserRelated = embed.isNestedInFocusTopic)
                .verticalSpacing()
                .contentWidthModifier()
                .testTag("embed_view_test_tag"),
            progress = placeholderHeight(OneTheme.dimensions, embed.vendor).value,
            showShimmerCard = loadingState.isLoading(),
        ) {
            SafeAndroidView(
                factory = { FrameLayout(it).apply {
                    // An Android View may have only one parent, and addView throws if it already
                    // has one, so it is detached first.
                    view.removeFromParent()
                    addView(view)
                } },
                groupKey = view
            )
        }
    }
}

/**
 * Unwraps the loading State so reading it inside composition subscribes to changes.
 */
private fun State<Boolean>.isLoading() = value
