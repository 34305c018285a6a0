// Stand-in for the Piano Composer SDK (io.piano.android:composer 2.x), which no registry here serves.
package io.piano.android.composer.listeners

import io.piano.android.composer.ComposerException
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute

interface EventTypeListener<T : EventType> {
    fun onExecuted(event: Event<T>)
}

fun interface ExperienceExecuteListener : EventTypeListener<ExperienceExecute>

fun interface ExceptionListener {
    fun onException(exception: ComposerException)
}
