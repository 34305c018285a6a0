/*
 * Runs consent teardown from an Android lifecycle: a private observer over a SpLibWrapperState
 * acts only on its owner's destroy callback.
 */
package de.fenvatec.szapp.consent.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import consentlib.Disposable

import consentstate.ConsentDestroyed
import consentstate.SpLibWrapperState

class SpLibWrapper {
    private class Observer(
        private val wrapper: SpLibWrapperState,
    ) : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            // Report the end, release the library and stop observing the owner
            wrapper.events.complete(ConsentDestroyed)
            (wrapper.messages as Disposable).disposePrivacyManager()
            owner.lifecycle.removeObserver(this)
        }
    }
}
