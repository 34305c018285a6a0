/*
 * Wraps a Sourcepoint consent library bound to one activity and turns its callbacks into two
 * flows: the consent state, and a flag for whether the consent view is on screen. Public suspend
 * calls reset a per-action result flow, start a library call, then suspend until a callback writes
 * success, error or dismissal to that flow. A mutex lets only one such call run at a time. The
 * inner client gets each library callback: it shows and removes the consent view, locks the screen
 * orientation while the view is shown, and routes the custom login and buy buttons. The first
 * consent or error outcome stays stored until stateReset sets Idle, activity destruction marks the
 * state Disposed, and the library is built lazily and can be rebuilt with a different subscriber
 * flag.
 */
package app.consent2

import analytics.event.ConsentDisplayedEvent
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.article.ui.SettingsToggle
import app.config.model.BuildMetadata
import app.config.model.ContractConsentLayer
import app.embed2.Vendor
import app.login.AuthSession
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.toast.ToastShower
import app.tracking4.TrackingManager
import android.view.View
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pay.purchase.PurchaseStateHandler

/**
 * A wrapper around the sourcepoint library.
 * bundles the logic so it can be decoupled from the rest of the app.
 */
class SpLibWrapper(
    private val activity: AppCompatActivity,
    private val config: ContractConsentLayer,
    private val trackingModule: TrackingManager,
    private val loginModule: AuthSession,
    private val purchaseStateHandler: PurchaseStateHandler,
    private val toastHandler: ToastShower,
    showMessageForSubscribers: Boolean,
    buildMetadata: BuildMetadata?,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {

    private companion object

    /**
     * Serializes withNewActionResult calls so only one library action awaits its result at a time;
     * loadMessageAndAwait does not take this lock.
     */
    private val mutex = Mutex()

    /**
     * Holds Idle, Showing or an outcome; once an outcome is stored, callbacks leave it unchanged
     * until stateReset sets Idle or activity destruction sets Disposed.
     */
    private val state = MutableStateFlow<ConsentState>(ConsentState.Idle)

    /**
     * True from onUIReady until onUIFinished, while the consent view is attached.
     */
    private val subscribedState = MutableStateFlow(false)

    val stateFlow: Flow<ConsentState>
        get() = state

    val subscribedFlow: StateFlow<Boolean>
        get() = subscribedState

    /**
     * Captured at construction so onUIFinished can undo the orientation lock applied in onUIReady.
     */
    private val originalOrientation = activity.requestedOrientation

    private val eventClient = EventClient()

    /*
    * instantiated lazily with a callback to our receiver client.
    */
    private var consentLib: Lazy<SpConsentLib> = createConsentLib(showMessageForSubscribers)

    /**
     * Keeps only non-null metadata, each as a string; build 512, major 3 and minor null give
     * ("build","512") and ("version_major","3"). It is declared after consentLib, and the builder
     * can read it only because the lazy lambda runs later, on first access.
     */
    private val buildParams = listOf(
        "build" to buildMetadata?.build,
        "version_major" to buildMetadata?.appVersion?.major,
        "version_minor" to buildMetadata?.appVersion?.minor,
        "version_patch" to buildMetadata?.appVersion?.patch,
        "identifier" to buildMetadata?.identifier
    ).filter { it.second != null }.map { it.first to it.second.toString() }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Disposed is set before disposing, so later withNewActionResult or
                // loadMessageAndAwait calls return at once instead of calling the library; the
                // observer then removes itself.
                state.value = ConsentOutcome.Disposed
                dispose()
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Binds the library to this activity and the shared EventClient and targets the GDPR campaign
     * with subscription_state as "true" or "false" plus the build parameters; messages are
     * requested in German.
     */
    private fun createConsentLib(showMessageForSubscribers: Boolean) = spConsentLibLazy {
        activity = this@SpLibWrapper.activity
        spClient = eventClient
        config {
            accountId = this@SpLibWrapper.config.accountId
            propertyName = this@SpLibWrapper.config.propertyName
            propertyId = this@SpLibWrapper.config.siteId

            messLanguage = MessageLanguage.GERMAN

            +(CampaignType.GDPR to (listOf("subscription_state" to showMessageForSubscribers.toString()) + buildParams))
        }
    }

    private inner class EventClient : SpClient {
        /**
         * this should be reset before making any call that might result in an action
         */
        val actionState = MutableStateFlow<LoadState>(LoadState.Initial)

        /**
         * Suspends until actionState leaves Initial and maps the first such value to the matching
         * LoadResult; because StateFlow hands its current value to a new collector, a result set
         * during task() is seen at once.
         */
        private suspend fun awaitActionResult(): LoadResult = actionState
            .mapNotNull { ls ->
                when (ls) {
                    LoadState.Initial -> null
                    is LoadState.Success -> LoadResult.Success(ls.config, ls.consent)
                    is LoadState.Error -> LoadResult.Error(ls.error)
                    LoadState.Dismissed -> LoadResult.Dismissed
                }
            }.first()

        suspend fun withNewActionResult(task: suspend () -> Unit): LoadResult =
            // Prevents multiple concurrent calls to the consent lib.
            mutex.withLock {
                if (state.value !is ConsentOutcome.Disposed) {
                    // Reset before task() so a result left by an earlier action is not taken as
                    // this one's.
                    actionState.value = LoadState.Initial

                    task()

                    awaitActionResult()
                } else {
                    LoadResult.Error(IllegalStateException("Cannot access already disposed consent lib"))
                }

            }

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            // Posting Dismissed here lets a caller waiting in withNewActionResult return
            // LoadResult.Dismissed; custom button handling still runs afterwards.
            if (
                consentAction.actionType == ActionType.MSG_CANCEL
                || consentAction.actionType == ActionType.PM_DISMISS
            ) {
                actionState.value = LoadState.Dismissed
            }

            handleAction(consentAction)

            return consentAction
        }

        /**
         * Writes state only when no outcome is stored yet, but always publishes to actionState, so
         * a later action such as consentToVendor completes without changing state.
         */
        override fun onConsentReady(consent: SPConsents) {
            // apply new state
            if (state.value !is ConsentOutcome) state.value =
                ConsentOutcome.Consent(config, consent)

            // notify about the success
            actionState.value = LoadState.Success(config, consent)
        }

        override fun onError(error: Throwable) {
            // apply new state
            if (state.value !is ConsentOutcome) state.value =
                ConsentOutcome.Error(error)

            actionState.value = LoadState.Error(error)
        }

        override fun onSpFinished(sPConsents: SPConsents) {
        }


        /**
         * this will be called when the UI is disposed of. restores the activity and removes the view
         */
        override fun onUIFinished(view: View) {
            activity.requestedOrientation = originalOrientation
            (activity as? SettingsToggle)?.also { it.setEnabled(true) }
            consentLib.value.removeView(view)
            subscribedState.value = false
        }

        override fun onUIReady(view: View) {
            // Locks orientation and disables a SettingsToggle activity while the view is shown;
            // onUIFinished undoes both and clears subscribedState.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            (activity as? SettingsToggle)?.also { it.setEnabled(false) }
            if (state.value !is ConsentOutcome) state.value = Showing
            consentLib.value.showView(view)

            trackingModule.trackEvent(ConsentDisplayedEvent)

            subscribedState.value = true
        }

        override fun onNoIntentActivitiesFound(url: String) {
        }

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) {
        }

        override fun onMessageReady(message: JSONObject) {
        }
    }

    private fun handleAction(consentAction: ConsentAction) {
        // Only the ids actionLogin and actionBuy get extra handling, and both end by loading the
        // message again through restoreMessage.
        when (consentAction.customActionId) {
            "actionLogin" -> {
                loginModule.isRefreshing()
                restoreMessage()
            }

            "actionBuy" -> {
                // With a primary product id, a purchase starts with it; if the id is null, the
                // lambda after the elvis is invoked and shows a failure toast.
                config.productIds?.get("primary")?.also {
                    purchaseStateHandler.triggerPurchase(it, null, null)
                } ?: {
                    toastHandler.showToast(R.string.toast_purchase_failed)
                }()

                restoreMessage()
            }
        }
    }

    private fun restoreMessage() {
        // Runs loadMessage through the scope's launchMain instead of waiting for it, so onAction
        // can return the action straight away.
        scope.launchMain {
            consentLib.value.loadMessage()
        }
    }

    /*
    * consents to the given vendor, unless the current consent is known and does not list this vendor.
    */
    suspend fun consentToVendor(vendor: Vendor) = eventClient.withNewActionResult {
        // Rejects only when a Consent outcome exists and its GDPR grants lack the vendor id; with
        // no known consent the request goes through. The rejection is posted to actionState as an
        // error so the waiting caller returns.
        if ((state.value as? ConsentOutcome.Consent)
                ?.consent
                ?.gdpr
                ?.consent
                ?.grants
                ?.keys
                ?.contains(vendor.id) == false
        ) {
            // Combines the class name with the method name from the first frame of a fresh stack
            // trace.
            val tag = "${SpLibWrapper::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.log("Tried to consent to unknown vendor id: ${vendor.id}", null, tag)
            eventClient.actionState.value = LoadState.Error(IllegalArgumentException("Unknown vendor id: ${vendor.id}"))
        } else {
            // this will eventually trigger any state changes through our client
            consentLib.value.customConsentGDPR(vendorsId = listOfNotNull(vendor.id), purposesId = vendor.purposes.orEmpty(), legIntPurposesId = listOf()) {
                // Forwards a result to onConsentReady, or to onError when the library passes null;
                // either completes withNewActionResult.
                it?.also(eventClient::onConsentReady) ?: eventClient.onError(IllegalStateException("Received custom consent success without data"))
            }
        }
    }

    fun dispose() {
        // Reading value creates the library first if it was never initialized.
        consentLib.value.dispose()
    }

    /**
     * get back to the usual state if we don't want to get back to a consent state
     */
    fun stateReset() {
        // Back at Idle, the next consent or error callback can store a new outcome.
        state.value = ConsentState.Idle
    }

    /*
    * loads the message and awaits the result state
    */
    suspend fun loadMessageAndAwait(): ConsentOutcome {
        // only callable if not disposed
        if (state.value !is ConsentOutcome.Disposed) {
            // Waits on state through awaitResult rather than on actionState, and does not take the
            // mutex; resetting actionState still clears an earlier action result.
            eventClient.actionState.value = LoadState.Initial
            consentLib.value.loadMessage()
            return awaitState()
        } else return ConsentOutcome.Disposed
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun awaitState() = state.awaitResult()

    suspend fun showPrivacyManager(purModel: Boolean) = eventClient.withNewActionResult {
        // Only the library call runs on the main thread, immediately if already there; the lock
        // and the result wait stay outside it.
        withContext(Dispatchers.Main.immediate) {
            // purModel picks the privacy manager id for the PUR model; either manager opens on the
            // purposes tab.
            val id =
                if (purModel) config.privacyManagerIdPurModel else config.privacyManagerId
            consentLib.value.loadPrivacyManager(
                id, PMTab.PURPOSES, CampaignType.GDPR
            )
        }
    }

    fun reloadConsentLib(showMessageForSubscribers: Boolean) {
        // Disposes the old library only if it was created, so none is built just to be discarded;
        // the same EventClient and its actionState serve the new instance.
        if (consentLib.isInitialized()) {
            consentLib.value.dispose()
        }
        consentLib = createConsentLib(showMessageForSubscribers)
    }
}
