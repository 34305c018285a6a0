/*
 * Receives navigation events from WebViews; redirect lookups default to an empty flow that
 * completes without emitting.
 */
package app.webview

import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.navigation7.EventInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Source for events coming from WebViews.
 */
interface WebViewEventSource {
    fun emitEvent(oneEvent: EventInfo)
    fun fetchRedirectResult(url: String): Flow<OneInclusiveState<Deeplink>> = flowOf()
}
