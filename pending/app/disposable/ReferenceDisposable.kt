/*
 * Holds one resource in an atomic reference and releases it according to mode: mode 0 swaps out
 * and runs a Runnable, mode 1 swaps out a receiver registration, unregisters its receiver and
 * completes its emitter, and other modes hand disposal to DisposableReferences. As a completion
 * observer it stores the upstream disposable through DisposableReferences.setOnce, and on
 * completion or error replaces it with the DISPOSED marker.
 */
package app.disposable

import android.support.v4.media.session.b_2
import app.observer.CompletionObserver
import app.receiver.ReceiverRegistration
import app.reference.DisposableReferences
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.X_2

/**
 * Thread-safe holder of a nullable reference to a resource.
 *
 * The [mode] decides how the held resource is disposed and how [isDisposed] is answered:
 * 0 runs a held [Runnable], 1 unregisters a held [ReceiverRegistration], any other mode disposes
 * a held [Disposable].
 */
class ReferenceDisposable : AtomicReference<Any?>, Disposable, CompletionObserver {

    @JvmField
    val mode: Int

    constructor(mode: Int) : super() {
        this.mode = mode
    }

    constructor(value: Any?, mode: Int) : super(value) {
        this.mode = mode
    }

    override fun onSubscribe(d: Disposable?) {
        DisposableReferences.setOnce(this, d)
    }

    override fun onComplete() {
        lazySet(DisposableReferences.DISPOSED)
    }

    override fun toString(): String = if (mode == 0)
        "RunnableDisposable(disposed=${isDisposed()}, ${get()})" else super.toString()

    override fun onError(e: Throwable?) {
        lazySet(DisposableReferences.DISPOSED)
        b_2.x(OnErrorNotImplementedException(e))
    }

    override fun isDisposed(): Boolean = when (mode) {
        // Modes 0 and 1 count as disposed once dispose has swapped the reference to null.
        0 -> get() == null
        1 -> get() == null
        2 -> DisposableReferences.isDisposed(get() as Disposable?)
        else -> get() === DisposableReferences.DISPOSED
    }

    override fun dispose() {
        when (mode) {
            // Checking get() first skips the swap once the reference is cleared; getAndSet(null)
            // lets only one concurrent caller take the Runnable, so it runs at most once.
            0 -> if (get() != null) {
                (getAndSet(null) as Runnable?)?.run()
            }
            1 -> if (get() != null) {
                val registration = getAndSet(null) as ReceiverRegistration?
                if (registration != null) {
                    try {
                        val source = registration.source
                        val receiver = registration.receiver
                        val emitter = registration.emitter
                        source.context.unregisterReceiver(receiver)
                        // The finally disposes the emitter even if onComplete throws; an emitter
                        // that is already disposed is neither completed nor disposed again.
                        if (!emitter.isDisposed()) {
                            try {
                                emitter.observer.onComplete()
                            } finally {
                                DisposableReferences.dispose(emitter)
                            }
                        }
                    } catch (e: Throwable) {
                        X_2.s(e)
                        b_2.x(e)
                    }
                }
            }
            2 -> DisposableReferences.dispose(this)
            else -> DisposableReferences.dispose(this)
        }
    }
}
