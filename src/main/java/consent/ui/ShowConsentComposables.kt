package consent.ui

import androidx.compose.runtime.Composable
import app.consent.ui.ConsentLoadingSpinner
import app.theme.oneTheme

// Content of the consent screen: a loading spinner inside the app theme
object ShowConsentComposables {
    val lambda1: @Composable () -> Unit = {
        ConsentLoadingSpinner()
    }

    /**
     * Reads lambda1 when invoked, so the theme always wraps the spinner.
     */
    val lambda2: @Composable () -> Unit = {
        oneTheme(content = lambda1)
    }
}
