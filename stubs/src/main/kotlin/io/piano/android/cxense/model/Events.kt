// Stand-in for the Piano Cxense SDK (io.piano.android:cxense 2.x), which no registry here serves.
// Event model classes as the app names them; events go nowhere (analytics stand-in).
package io.piano.android.cxense.model

import java.util.UUID

abstract class Event(val name: String) {
    abstract val mergeKey: String
}

class PageViewEvent private constructor(name: String, val siteId: String, val location: String?) : Event(name) {
    val rnd: String = UUID.randomUUID().toString()

    override val mergeKey: String get() = rnd

    class Builder(var siteId: String, var location: String? = null) {
        var eventName: String = "page view"

        fun build(): PageViewEvent = PageViewEvent(eventName, siteId, location)
    }
}

data class EventStatus(val eventId: String?, val isSent: Boolean, val exception: Exception? = null)
