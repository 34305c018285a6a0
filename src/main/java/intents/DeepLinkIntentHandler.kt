/*
 * Resolves a deep-link VIEW intent into a navigation event. handleIntent fetches the link through
 * the PageFetcher and waits, through DeepLinkFilterFlow, for the first state that is no longer
 * loading. If that state holds an error, the link is mapped as an external web reference;
 * otherwise the deeplink's user properties are recorded and its reference is mapped. Other actions
 * and unresolved links give null.
 */
package intents

import analytics.event.SetUserPropertyEvent
import android.content.Intent
import app.content3.Deeplink
import app.content3.Maybe
import app.content3.OneInclusiveState as ProgressState
import app.lifecycle.DeepLinkHandler
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper.mapEntity
import app.network2.PageFetcher
import app.tracking4.TrackingManager
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class DeepLinkIntentHandler(
    private val deeplinkRepository: PageFetcher,
    private val trackingModule: TrackingManager
) :
    DeepLinkHandler {
    // Resolves a VIEW intent's link; on an error the link itself is opened as a web reference
    override suspend fun handleIntent(intent: Intent): EventInfo? {
        // This is never reassigned, so every path that does not return a mapped entity returns
        // null.
        val result: EventInfo? = null
        when (intent.getAction()) {
            "android.intent.action.VIEW" -> {
                val uriString: String = intent.getData().toString()
                val flow: Flow<ProgressState<Deeplink>> =
                    deeplinkRepository.fetch(uriString)
                // firstOrNull stops collecting after the first settled state. It gives null when
                // the flow ends having emitted only loading states.
                val deeplinkState: ProgressState<Deeplink>? =
                    DeepLinkFilterFlow(
                        flow
                    ).firstOrNull()
                // The error check comes first, so a state that carries an error is never read for
                // data.
                if (deeplinkState != null && deeplinkState.errorOrNull() != null) {
                    return mapEntity(
                        ContentReference.WebReference.ExternalReference(
                            uriString
                        )
                    )
                } else {
                    // Anything other than Maybe.Just, including a missing state, falls through to
                    // the null return.
                    val event: Maybe<Deeplink>? = if (deeplinkState != null) deeplinkState.data else null
                    if (event is Maybe.Just) {
                        val deeplink: Deeplink = event.value
                        // User properties are recorded before the reference is mapped.
                        trackParameters(deeplink.userProperties)
                        return mapEntity(deeplink.reference)
                    }
                }
            }

            else -> {
                return result
            }
        }
        return result
    }

    /**
     * Sends one event per entry, with the value turned into text; for example, the entry "plan" to
     * 3 becomes "plan" and "3". A null map sends nothing.
     */
    private fun trackParameters(parameters: Map<String, Any>?) {
        if (parameters != null) {
            for (parameter: Map.Entry<String, Any> in parameters.entries) {
                trackingModule.trackUserProperty(
                    SetUserPropertyEvent(
                        parameter.key,
                        parameter.value.toString()
                    )
                )
            }
        }
    }

    // Passes on only the states that are no longer loading
    internal class DeepLinkFilterFlow(private val flow: Flow<ProgressState<Deeplink>>) :
        Flow<ProgressState<Deeplink>> {
        /**
         * Each upstream value passes through the filter in the collecting coroutine, with no
         * buffering.
         */
        override suspend fun collect(collector: FlowCollector<ProgressState<Deeplink>>) {
            flow.collect(DeepLinkFilterCollector(collector))
        }

        internal class DeepLinkFilterCollector<T>(private val collector: FlowCollector<T>) :
            FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Loading states are dropped here, so downstream collectors such as firstOrNull
                // see only settled ones.
                val isLoading: Boolean = (value as ProgressState<*>).isLoading
                if (!isLoading) {
                    collector.emit(value)
                }
            }
        }
    }
}
