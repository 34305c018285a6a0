/*
 * Connects Cxense tracking and Piano Composer. Construction initialises both SDKs, ties Cxense
 * page-view consent to the tracking flag and the consent provider's second flag, and forwards
 * login tokens to Composer. requestExperience pushes a Cxense page view, then asks Composer for an
 * experience. tokenFlow gets the page view's rnd once Cxense reports it sent, or null if it was
 * not sent.
 */
package piano.composer

import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.model.ExperienceRequest
import android.content.Context
import app.content3.ComposerData
import app.feature.flags.FlagFlows
import app.logging.LoggerProvider
import app.login.AuthSession
import app.pausing.AppCoroutineScope
import app.tracking4.TrackingManager
import io.piano.android.composer.Composer
import io.piano.android.composer.ComposerException
import io.piano.android.composer.model.events.EventType
import io.piano.android.cxense.CxenseSdk
import io.piano.android.cxense.model.EventStatus
import io.piano.android.cxense.model.PageViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import piano.composer.PianoComposerModule.Config

class PianoComposerModuleImpl(
    private val context: Context,
    private val config: Config,
    personalizationConsentProvider: FlagFlows,
    trackingModule: TrackingManager,
    private val loginModule: AuthSession,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : PianoComposerModule {
    /**
     * Emits only after both sources have emitted, and is true only when tracking and the second
     * flag are both true.
     */
    private val trackingAllowed: Flow<Boolean> = combine(
        trackingModule.enabledFlow,
        personalizationConsentProvider.secondFlag
    ) { a: Boolean, b: Boolean ->
        a && b
    }

    /**
     * initPiano runs first so that the SDK instances used by the coroutines started next are
     * already set up.
     */
    init {
        initPiano()
        initAndListenToConsent()
        listenToLoginTokenChanges()
    }

    private fun initPiano() {
        CxenseSdk.getInstance()
        Composer.init(context, config.aid, config.composerEndpoint)
    }

    private fun initAndListenToConsent() {
        // Tracking stays disabled until the consent state has been collected.
        setTrackingAllowed(false)

        scope.launch {
            trackingAllowed.collect { allowed -> setTrackingAllowed(allowed) }
        }
    }

    private fun listenToLoginTokenChanges() {
        scope.launch {
            loginModule.tokenFlow().collect { token ->
                Composer.getInstance().userToken(token)
            }
        }
    }

    private fun createListener(): ExperienceExecuteListener {
        // Sends pending Cxense events immediately whenever an experience executes.
        return ExperienceExecuteListener { CxenseSdk.getInstance().sendEventsNow() }
    }

    private fun buildComposerRequest(composerData: ComposerData): ExperienceRequest {
        // Keywords and tags are copied into mutable lists, and the request is built with debug off
        // and forced tag updating.
        val builder = ExperienceRequest.Builder(
            debug = false,
            url = composerData.pageUrl(),
            title = composerData.title,
            contentAuthor = composerData.contentAuthor,
            contentDate = composerData.contentCreated,
            contentId = composerData.contentId,
            contentSection = composerData.contentSection,
            contentType = composerData.contentType,
            contentChannel = null,
            keywords = composerData.keywords.toMutableList(),
            tags = composerData.tags.toMutableList(),
            isForceUpdatingTags = true
        )
        // A null map adds no custom variables, and each entry becomes one variable with its
        // values.
        composerData.customVariables?.forEach { (key, values) ->
            builder.customVariable(key, values)
        }
        return builder.build()
    }

    override fun requestExperience(composerData: ComposerData, listener: EventTypeListener<out EventType>?) {
        // Frame 0 of a fresh Throwable is the current method, so the tag names requestExperience;
        // getOrNull covers an empty trace.
        val tag = "${PianoComposerModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.getInstance().d("Piano: Create request with ComposerData $composerData", null, tag)
        CxenseSdk.getInstance().trackPageView(composerData)
        Composer.getInstance().sendRequest(composerData, listener)
    }

    private fun Composer.sendRequest(composerData: ComposerData, listener: EventTypeListener<out EventType>?) {
        // listOfNotNull drops a null caller listener, and failures are only logged, never rethrown
        // to the caller.
        getExperience(
            buildComposerRequest(composerData),
            listOfNotNull(listener, createListener())
        ) { exception: ComposerException ->
            val tag = "${Composer::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getInstance().d("Piano: getExperience Exception $exception", null, tag)
        }
    }

    override val endpointUrl: String
        get() {
            val cxense = CxenseSdk.getInstance()
            // Falls back to the SDK's default user id when no user id is set.
            return cxense.userId ?: cxense.defaultUserId
        }

    private fun CxenseSdk.trackPageView(composerData: ComposerData) {
        val event = PageViewEvent.Builder(config.siteId, composerData.pageUrl()).build()
        setDispatchEventsCallback { eventStatuses: List<EventStatus> ->
            val status = eventStatuses.firstOrNull { it.eventId == event.mergeKey }
            if (status != null) {
                tokenFlow.tryEmit(if (status.isSent) event.rnd else null)
            }
        }
        // Pushed after the callback is set so that this event's dispatch report can be matched.
        pushEvents(event)
    }

    /**
     * The composer data's URL, or a default one when it is missing or blank.
     */
    private fun ComposerData.pageUrl(): String = url?.takeIf { it.isNotBlank() } ?: "https://news.example"

    /**
     * replay = 1 gives collectors that subscribe later the latest value.
     */
    override val tokenFlow = MutableSharedFlow<String?>(replay = 1)

    private fun setTrackingAllowed(trackingAllowed: Boolean) {
        // Consent is always marked required, so page views depend on the flag passed in.
        CxenseSdk.getInstance().configuration.consentSettings.consentRequired(true).pageViewAllowed(trackingAllowed)
    }
}
