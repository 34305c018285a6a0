/*
 * Links an owner's lifecycle to OneVideoPlaybackImpl. On stop it launches OwnerStoppedBlock for
 * the playback in the app scope, using the scope's own context. On destroy it removes the owner
 * from the playback's lifecycleOwners. The other callbacks are empty.
 */
package de.fenvatec.szapp.media.videoplayer.impl.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import coroutines.AppCoroutineScope

import kotlinx.coroutines.launch

internal class OneVideoPlaybackObserver(
    private val scope: AppCoroutineScope,
    private val playback: OneVideoPlaybackImpl
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        scope.launch(scope.context, block = OwnerStoppedBlock(playback))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        playback.lifecycleOwners.remove(owner)
    }
}
