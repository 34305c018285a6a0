package start

import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import de.fenvatec.szapp.media.baseplayer.impl.service.BaseMediaServiceImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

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

    /** Creates the service, as the system would for a first binding, and binds every later binding to it. */
    fun bind(): BaseMediaServiceImpl {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(BaseMediaServiceImpl::class.java).create().get()
        shadowOf(ShadowInstrumentation.getInstrumentation()).unbindableActions.removeAll(actions)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BaseMediaServiceImpl::class.java),
            service.onBind(Intent(MediaLibraryService.SERVICE_INTERFACE)),
        )
        return service
    }
}
