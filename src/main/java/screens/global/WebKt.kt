package screens.global

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.fenvatec.szapp.webview.ui.WebViewPresenter
import de.fenvatec.szapp.webview.ui.WebViewScreen
import navigation.bind
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.content3.IapTracking

/**
 * url and trackingProvider are the presenter's creation parameters. Navigation from this screen
 * passes only the destination to bind, with no flag.
 */
@Composable
fun Web(
    destinationsNavigator: DestinationsNavigator,
    url: String,
    showBackButton: Boolean,
    showTitle: String?,
    trackingProvider: IapTracking?,
    showTopBar: Boolean = true,
    hideTitle: Boolean = true,
    showToolbar: Boolean = true,
    showShareButton: Boolean = false,
    presenter: WebViewPresenter = koinViewModel { parametersOf(url, trackingProvider) },
) {
    val webViews = presenter.webViewStore
    WebViewScreen(
        presenter,
        webViews,
        showBackButton,
        { destination -> bind(destination, destinationsNavigator) },
        hideTitle,
        showToolbar,
        showShareButton
    )

    // Reruns whenever showTitle or hideTitle changes. With hideTitle false the page title is left
    // as it is; a null showTitle is passed through.
    LaunchedEffect(showTitle, hideTitle) {
        if (hideTitle) presenter.setPageTitle(showTitle)
    }
}
