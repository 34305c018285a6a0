/*
 * Wraps a downstream Subscriber so signals from several threads reach it one at a time and it sees
 * at most one terminal event. The integer value of this object counts work in progress, and onNext
 * emits only when it moves the count from 0 to 1. A terminal signal that arrives during an
 * emission only raises the count and records any error in errors. The emitting thread then
 * delivers that signal when it finishes. Requests made before the upstream arrives are held in
 * requested and replayed once it is set.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import strings.StringUtils;

public final class ConcurrentSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {
    public final Subscriber downstream;
    public final AtomicThrowable errors;
    public final AtomicLong requested = new AtomicLong();
    public final AtomicReference upstream = new AtomicReference();
    public final AtomicBoolean once = new AtomicBoolean();
    public volatile boolean done;

    public ConcurrentSubscriber(Subscriber subscriber) {
        this.downstream = subscriber;
        this.errors = new AtomicThrowable();
    }

    @Override
    public final void cancel() {
        // After a terminal signal, cancel does nothing.
        if (!this.done) {
            SubscriptionHelper.cancel(this.upstream);
        }
    }

    @Override
    public final void onComplete() {
        this.done = true;
        Subscriber subscriber = this.downstream;
        AtomicThrowable atomicThrowable = this.errors;
        // If an onNext is running, the count is already 1. This call only raises it, and that
        // thread delivers completion, or a stored error, after its item.
        if (getAndIncrement() == 0) {
            Throwable terminate = ExceptionHelper.terminate(atomicThrowable);
            if (terminate != null) {
                subscriber.onError(terminate);
            } else {
                subscriber.onComplete();
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.done = true;
        Subscriber subscriber = this.downstream;
        AtomicThrowable atomicThrowable = this.errors;
        // addThrowable fails once errors has been terminated, so a late error goes to D5.a_2.r
        // instead of downstream.
        if (ExceptionHelper.addThrowable(atomicThrowable, th)) {
            if (getAndIncrement() == 0) {
                subscriber.onError(ExceptionHelper.terminate(atomicThrowable));
            }
        } else {
            D5.a_2.r(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Emit only when no other signal is being delivered at the same time.
        if (get() == 0 && compareAndSet(0, 1)) {
            Subscriber subscriber = this.downstream;
            subscriber.onNext(obj);
            // For example, if onComplete ran during the emission the count is 2. The decrement
            // gives 1, so the terminal signal is delivered here.
            if (decrementAndGet() != 0) {
                AtomicThrowable atomicThrowable = this.errors;
                Throwable terminate = ExceptionHelper.terminate(atomicThrowable);
                if (terminate != null) {
                    subscriber.onError(terminate);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (this.once.compareAndSet(false, true)) {
            // downstream.onSubscribe runs before the upstream is stored. Requests made inside it
            // collect in requested, and deferredSetOnce forwards them when it stores the upstream.
            this.downstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(this.upstream, this.requested, subscription);
            return;
        }
        // A second subscription is cancelled, the first one is cancelled too, and downstream
        // receives an IllegalStateException.
        subscription.cancel();
        cancel();
        onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }

    @Override
    public final void request(long j) {
        // Zero or negative amounts are not forwarded. They cancel upstream and signal
        // IllegalArgumentException, with a message built from j and the rule text.
        if (j <= 0) {
            cancel();
            onError(new IllegalArgumentException(StringUtils.concat(j, "§3.9 violated: positive request amount required but it was ")));
            return;
        }
        SubscriptionHelper.deferredRequest(this.upstream, this.requested, j);
    }
}
