// Stand-in for the Piano Composer SDK (io.piano.android:composer 2.x), which no registry here serves.
package io.piano.android.composer.model.events

sealed class EventType
class ExperienceExecute(val user: Any? = null) : EventType()
class ShowTemplate(val templateId: String? = null) : EventType()
class NonSite : EventType()
