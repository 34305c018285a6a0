// Stand-in for the Piano Analytics SDK (io.piano.android:analytics 3.x), which no registry here serves.
// Analytics stand-in: events are accepted and dropped; nothing is sent.
package io.piano.android.analytics

import android.content.Context
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.User
import io.piano.android.consents.PianoConsents

class PianoAnalytics private constructor(
    val configuration: Configuration,
    val pianoConsents: PianoConsents?,
) {
    val userStorage = UserStorage()

    /**
     * Empty body: the Piano SDK queues events and sends them to the collect domain, but here every
     * event is dropped.
     */
    fun sendEvents(vararg events: Event) = Unit

    class UserStorage {
        var currentUser: User? = null
    }

    companion object {
        private var instance: PianoAnalytics? = null

        @JvmStatic
        @JvmOverloads
        fun init(context: Context, configuration: Configuration, pianoConsents: PianoConsents? = null): PianoAnalytics =
            PianoAnalytics(configuration, pianoConsents).also { instance = it }

        @JvmStatic
        fun getInstance(): PianoAnalytics = instance ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
    }
}

class Configuration private constructor(val collectDomain: String, val site: Int) {
    class Builder(var collectDomain: String = "", var site: Int = 0) {
        fun build() = Configuration(collectDomain, site)
    }
}
