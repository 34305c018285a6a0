package piano.composer

import io.piano.android.composer.Composer
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.model.events.EventType
import app.content3.ComposerData
import kotlinx.coroutines.flow.Flow

interface PianoComposerModule {

    val endpointUrl: String

    /**
     * Emits the page view's value when its event status is reported, or null.
     */
    val tokenFlow: Flow<String?>

    /**
     * Sends request and returns a result to [listener] and also to the listener created by module.
     */
    fun requestExperience(composerData: ComposerData, listener: EventTypeListener<out EventType>?)

    /**
     * Values handed to the SDK at start-up; siteId is also used for every page view event.
     */
    data class Config(
        val aid: String,
        val siteId: String,
        val composerEndpoint: Composer.Endpoint
    )
}
