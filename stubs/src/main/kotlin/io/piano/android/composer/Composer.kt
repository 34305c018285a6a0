// Stand-in for the Piano Composer SDK (io.piano.android:composer 2.x), which no registry here serves.
// There is no Composer back end: every experience request ends in the exception listener with a
// ComposerException, and no listener gets an event.
package io.piano.android.composer

import android.content.Context
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType

class Composer private constructor(val aid: String, val endpoint: Endpoint) {
    var userToken: String? = null
        private set

    fun userToken(userToken: String?): Composer = apply { this.userToken = userToken }

    fun getExperience(
        request: ExperienceRequest,
        eventTypeListeners: Collection<EventTypeListener<out EventType>>,
        exceptionListener: ExceptionListener,
    ) {
        exceptionListener.onException(ComposerException("Composer stand-in: no experience for " + request.url))
    }

    class Endpoint(composerHost: String, apiHost: String) {
        companion object {
            @JvmField val SANDBOX = Endpoint("https://c2-sandbox.piano.io", "https://sandbox.piano.io")
        }
    }

    companion object {
        private var instance: Composer? = null

        @JvmStatic
        fun init(context: Context, aid: String, endpoint: Endpoint) {
            instance = Composer(aid, endpoint)
        }

        @JvmStatic
        fun getInstance(): Composer = instance ?: throw IllegalStateException("Composer SDK is not initialized! Make sure that you initialize it")
    }
}
