package start

import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric binds a service only to a binder a test gives it (a null one otherwise, which Media3's
 * controllers cannot take): the app's media service is declared unbindable, so the app's MediaBrowser
 * (BaseMediaServiceController) fails to connect as on a device without the service, until a test binds it
 * ([bind]).
 */
object MediaServiceHost {
    private val actions = listOf(MediaLibraryService.SERVICE_INTERFACE, MediaSessionService.SERVICE_INTERFACE)

    @JvmStatic
    fun unbound() {
        actions.forEach { shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(it) }
    }
}
