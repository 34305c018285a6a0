// Stand-in for the Piano Cxense SDK (io.piano.android:cxense 2.x), which no registry here serves.
// Analytics stand-in: pushed events are not sent; each is reported to the dispatch callback as not
// sent, without an exception.
package io.piano.android.cxense

import io.piano.android.cxense.model.Event
import io.piano.android.cxense.model.EventStatus

class CxenseSdk private constructor() {
    val configuration = CxenseConfiguration()
    private var dispatchEventsCallback: DispatchEventsCallback? = null

    /** The user id the app sets; none until then. */
    var userId: String? = null

    /** The id the SDK makes for this installation. */
    val defaultUserId: String = java.util.UUID.randomUUID().toString()

    fun setDispatchEventsCallback(callback: DispatchEventsCallback?) {
        dispatchEventsCallback = callback
    }

    fun pushEvents(vararg events: Event) {
        dispatchEventsCallback?.onDispatch(events.map { EventStatus(it.mergeKey, false) })
    }

    /** Nothing is queued in the stand-in, so there is nothing to send. */
    fun sendEventsNow() = Unit

    fun interface DispatchEventsCallback {
        fun onDispatch(statuses: List<EventStatus>)
    }

    companion object {
        private val shared by lazy { CxenseSdk() }

        @JvmStatic
        fun getInstance(): CxenseSdk = shared
    }
}

class CxenseConfiguration {
    val consentSettings = ConsentSettings()
}

class ConsentSettings {
    var isConsentRequired: Boolean = false
        private set
    var isPageViewAllowed: Boolean = false
        private set

    fun consentRequired(required: Boolean): ConsentSettings = apply { isConsentRequired = required }

    fun pageViewAllowed(allowed: Boolean): ConsentSettings = apply { isPageViewAllowed = allowed }
}
