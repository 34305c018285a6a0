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
 * url and iapTracking are the presenter's creation parameters. Navigation from this screen
 * passes only the destination to bind, with no flag.
 */
@Composable
fun Web(
    destinationsNavigator: DestinationsNavigator,
    url: String,
    enableWebViewNavigation: Boolean,
    title: String?,
    iapTracking: IapTracking?,
    showTopBarActionIcons: Boolean = true,
    isSelected: Boolean = true,
    enableBackHandler: Boolean = true,
    inHorizontalPager: Boolean = false,
    presenter: WebViewPresenter = koinViewModel { parametersOf(url, iapTracking) },
) {
    val webViews = presenter.webViewStore
    WebViewScreen(
        presenter,
        webViews,
        enableWebViewNavigation,
        { destination -> bind(destination, destinationsNavigator) },
        isSelected,
        enableBackHandler,
        inHorizontalPager
    )

    // Reruns whenever title or isSelected changes. With isSelected false the page title is left
    // as it is; a null title is passed through.
    LaunchedEffect(title, isSelected) {
        if (isSelected) presenter.setPageTitle(title)
    }
}
