package de.fenvatec.szapp.pay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import paymodule.PayModuleController
import paymodule.PayModuleLifecycleTask

import rq.i_2

class PayModuleImpl {
    /**
     * No once-only guard here: every call of a builds a new PayModuleLifecycleTask and hands it to
     * i_2.Z0.
     */
    class MyLifecycleObserver(private val viewModel: PayModuleController) : DefaultLifecycleObserver {
        override fun a(owner: LifecycleOwner) {
            // Starts the module's task in the module's scope.
            i_2.Z0(viewModel.scope, null, null, PayModuleLifecycleTask(viewModel, null), 3)
        }
    }
}
