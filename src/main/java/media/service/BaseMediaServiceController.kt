/*
 * Keeps a MediaBrowser connected to the app's media service while the lifecycle owner is started.
 * The observer is registered on the main thread. onStart builds a browser asynchronously for the
 * service's session token, and onStop releases that future, whether it is pending or connected.
 * Calls must come in start-then-stop order, because onStop reads a lateinit property that only
 * onStart assigns.
 */
package media.service

import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.pausing.AppCoroutineScope
import com.google.common.util.concurrent.ListenableFuture
import de.fenvatec.szapp.media.baseplayer.impl.service.BaseMediaServiceImpl

class BaseMediaServiceController(private val context: Context, private val lifecycleOwner: LifecycleOwner, scope: AppCoroutineScope = AppCoroutineScope()) {

    /**
     * Replaced on every onStart; the future from a previous start is not released again.
     */
    private lateinit var mediaBrowserFuture: ListenableFuture<MediaBrowser>

    init {
        // Lifecycle observers must be added on the main thread, hence the switch to the main
        // dispatcher.
        scope.launchMain {
            lifecycleOwner.lifecycle.addObserver(LifecycleListener())
        }
    }

    inner class LifecycleListener : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            val applicationContext = context
            val sessionToken =
                SessionToken(
                    applicationContext,
                    ComponentName(applicationContext, BaseMediaServiceImpl::class.java)
                )

            val context = applicationContext

            mediaBrowserFuture = MediaBrowser
                .Builder(context, sessionToken)
                .buildAsync()
        }

        override fun onStop(owner: LifecycleOwner) {
            MediaController.releaseFuture(mediaBrowserFuture)
        }
    }
}
