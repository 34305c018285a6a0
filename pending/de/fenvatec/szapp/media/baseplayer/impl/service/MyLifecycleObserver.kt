/*
 * Ties a media browser connection to a lifecycle. On start it builds a session token for
 * BaseMediaServiceImpl, obtains a future from it, registers a MediaBrowserFutureListener on an
 * executor derived from the host's dispatcher, and stores the future on the controller. On stop it
 * passes that stored future to i0_2.r. The other callbacks do nothing.
 */
package de.fenvatec.szapp.media.baseplayer.impl.service

import a7.i0_2
import a7.k5_2

import android.content.ComponentName

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import of.b_2

import s10.k0_2
import s10.y0_2

class MyLifecycleObserver(private val controller: BaseMediaServiceControllerImpl) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        val future = controller.mediaBrowserFuture
        i0_2.r(future)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }




    override fun onStart(owner: LifecycleOwner) {
        val context = controller.context
        val sessionToken =
            k5_2(context, ComponentName(context, BaseMediaServiceImpl::class.java))
        val future = b_2(context, sessionToken, 3).j()
        val listener = MediaBrowserFutureListener(future, controller)
        // Use the dispatcher's own executor when it has one, otherwise wrap the dispatcher
        val executor = when (val dispatcher = controller.host.dispatcher) {
            is y0_2 -> dispatcher.N0() ?: k0_2(dispatcher)
            else -> k0_2(dispatcher)
        }
        future.f(listener, executor)
        // onStop reads this field, so it holds the future from the latest onStart.
        controller.mediaBrowserFuture = future
    }
}
