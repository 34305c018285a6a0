package app.bannerad

import android.webkit.WebView
import kotlinx.coroutines.flow.FlowCollector

/** Applies each web debugging setting to the WebViews of the app. */
internal object WebDebuggingToggle : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The setting is static, so it also covers WebViews created later.
        WebView.setWebContentsDebuggingEnabled(value)
    }
}
