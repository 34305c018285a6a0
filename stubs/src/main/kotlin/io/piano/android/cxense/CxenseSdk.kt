// Stand-in for the Piano Cxense SDK (io.piano.android:cxense 2.x), which no registry here serves.
// Analytics stand-in: pushed events are not sent; each is reported to the dispatch callback as not
// sent, without an exception.
package io.piano.android.cxense

import io.piano.android.cxense.model.Event
import io.piano.android.cxense.model.EventStatus

class CxenseSdk private constructor() {
    val configuration = CxenseConfiguration()
    private var dispatchEventsCallback: DispatchEventsCallback? = null

    fun setDispatchEventsCallback(callback: DispatchEventsCallback?) {
        dispatchEventsCallback = callback
    }

    fun pushEvents(vararg events: Event) {
        dispatchEventsCallback?.onDispatch(events.map { EventStatus(it.mergeKey, false) })
    }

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
