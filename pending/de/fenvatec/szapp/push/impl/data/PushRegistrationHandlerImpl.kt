/*
 * On the owner's first start, this builds a PushRegistrationTask for the controller. It hands the
 * task, with the controller's scope and that scope's launchContext, to i_2.Z0.
 */
package de.fenvatec.szapp.push.impl.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import pushregistration.PushRegistrationController
import pushregistration.PushRegistrationTask

import rq.i_2

class PushRegistrationHandlerImpl {
    class MyLifecycleObserver(private val handler: PushRegistrationController) : DefaultLifecycleObserver {
        /**
         * compareAndSet flips the controller's registrationStarted flag from false to true, so
         * later starts fall through. The flag lives on the controller, so a second observer
         * sharing that controller is also turned away.
         */
        override fun onStart(owner: LifecycleOwner) {
            // The registration task is started only once.
            if (handler.registrationStarted.compareAndSet(false, true)) {
                val task = PushRegistrationTask(handler, null)
                val scope = handler.scope
                i_2.Z0(scope, scope.launchContext, null, task, 2)
            }
        }
    }
}
