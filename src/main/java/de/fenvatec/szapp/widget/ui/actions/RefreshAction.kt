/*
 * Reloads widget content when asked. onAction tracks a Refresh event with the given size and no
 * content reference, then collects the content use case's flow. The inner collector pushes each
 * state to the widgets through updateAll. Loading keeps the current items and sets the loading
 * flag. Success replaces the content with the new list. Failure keeps the old items and clears the
 * flag.
 */
package de.fenvatec.szapp.widget.ui.actions

import android.content.Context
import analytics.event.UiEventAction
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.actionRunCallback
import widget2.AppWidget
import app.content.Content
import app.content.ContentItem
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.inject
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.widget2.GetContentUseCase
import widget.updateAll

class RefreshAction : BaseAction() {

    private val refreshUseCase by inject<GetContentUseCase>()
    private val refreshRepository by inject<AppWidget>()

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val size = parameters[sizeKey]!!
        dispatchAction(UiEventAction.WidgetAction.Refresh, null, size)

        // collect suspends until the flow completes, so the callback stays running for the whole
        // load.
        refreshUseCase.flow().collect(RefreshCollector(context))
    }

    fun buildAction(size: String) =
        actionRunCallback<RefreshAction>(actionParametersOf(sizeKey to size))

    private inner class RefreshCollector(
        private val context: Context
    ) :
        FlowCollector<ApiState<List<ContentItem>>> {
        override suspend fun emit(value: ApiState<List<ContentItem>>) {
            // For Success, new content is built instead of copied, so any other Content field
            // takes its default value.
            when (value) {
                is LoadingState -> refreshRepository.updateAll(context) { content ->
                    content.copy(isLoading = true)
                }

                is Success -> refreshRepository.updateAll(context) { _ ->
                    Content(isLoading = false, items = value.data)
                }

                is Failure -> {
                    refreshRepository.updateAll(context) { content ->
                        content.copy(isLoading = false)
                    }
                }

            }
        }
    }
}
