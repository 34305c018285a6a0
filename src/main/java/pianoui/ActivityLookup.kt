package pianoui

import androidx.fragment.app.FragmentActivity
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ShowTemplate

/**
 * The listener an experience request reports to for the container tagged [containerTag] in this
 * activity. Nothing in the build shows composer templates yet, so the events end here.
 */
fun FragmentActivity.lookup(containerTag: String): EventTypeListener<out EventType> =
    object : EventTypeListener<ShowTemplate> {
        override fun onExecuted(event: io.piano.android.composer.model.Event<ShowTemplate>) = Unit
    }
