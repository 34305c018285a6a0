/*
 * Resolves a clicked URL to navigation info. triggerDeepLink picks the URL, loads content for it
 * in viewModelScope, and emits each mapped reference on the shared flow that getItemState returns.
 */
package taboola.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.feed.source.ContentLoader
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class TaboolaItemViewModelImpl(
    private val getDeepLinkUseCase: ContentLoader
) : TaboolaItemViewModel() {

    /**
     * Has no replay or buffer, so an event emitted while nobody collects is dropped.
     */
    private val itemStateFlow: MutableSharedFlow<EventInfo?> = MutableSharedFlow()

    override fun triggerDeepLink(isOrganicUrl: Boolean, clickUrl: String) {
        val deepLinkUrl = when (isOrganicUrl) {
            // Organic clicks carry the target in the url query parameter, e.g. a link ending
            // ?url=/a yields /a; without that parameter the click URL is used unchanged.
            true -> Uri.parse(clickUrl).getQueryParameter("url") ?: clickUrl
            false -> clickUrl
        }

        viewModelScope.launch {
            getDeepLinkUseCase.loadContent(deepLinkUrl).collect { event ->
                if (event.dataOrNull() != null) {
                    val entity = event.dataOrNull()?.reference?.let {
                        it.mapEntity()
                    }
                    // Only events with loaded data emit, but data with a null reference emits
                    // null.
                    getItemState().emit(entity)
                }
            }
        }
    }

    override fun getItemState(): MutableSharedFlow<EventInfo?> = itemStateFlow
}
