package ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A full-screen web view of [url] (nothing is loaded for null); back closes it through [onClose].
 */
@Composable
fun WebViewScreen(url: String?, onClose: () -> Unit) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = WebViewClient()
                url?.let(::loadUrl)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
    BackHandler(onBack = onClose)
}
