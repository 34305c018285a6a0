package de.fenvatec.szapp.webview.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.ui.WebViewStore
import app.navigation7.EventInfo
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform

/**
 * Shows the presenter's page in a web view kept in [webViews] (one per page URL), hands the
 * presenter's events to [handleEvent] and, with [enableBackHandler], lets the back key go back in
 * the page's history while it can. The top bar (back button, title, share) is drawn by the top
 * bar of the app shell from the presenter's top bar actions.
 */
@Composable
fun WebViewScreen(
    presenter: WebViewPresenter,
    webViews: WebViewStore<BaseWebView>,
    enableWebViewNavigation: Boolean,
    handleEvent: (EventInfo) -> Unit,
    isSelected: Boolean,
    enableBackHandler: Boolean,
    inHorizontalPager: Boolean,
) {
    val canGoBack by presenter.canGoBack.collectAsStateWithLifecycle()
    val webView = remember(presenter, webViews) {
        webViews.getOrCreate(WEB_VIEW_ORIGIN, presenter.initialUrl) {
            // OneWebViewImpl (app/di4): navigation in the page as the destination allows it, and whether it is a pager's page.
            KoinPlatform.getKoin().get<BaseWebView> { parametersOf(it, presenter, enableWebViewNavigation, inHorizontalPager) }
        }
    }
    LaunchedEffect(presenter) {
        presenter.observeEvents().collect { it?.let(handleEvent) }
    }
    BackHandler(enabled = enableBackHandler && canGoBack) { webView.goBack() }
    AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
}

private const val WEB_VIEW_ORIGIN = "web"
