/*
 * Lambda-style subscriber that passes each item to a MultiplexedDelegate and hands itself to a K_2
 * consumer once subscribed. The upstream subscription lives in this object's own AtomicReference
 * value. The SubscriptionHelper.CANCELLED marker there means cancelled or terminated, and after it
 * items are ignored. The error and completion handlers are fixed values from Tl.a_2, not
 * constructor arguments.
 */
package subscribers;

import U7.e_2;

import Xl.K_2;

import app.daltalix.events.MultiplexedDelegate;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import k8.r_2;

import org.reactivestreams.Subscription;

public final class CallbackSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber, Subscription, Pl.b_2 {
    public final MultiplexedDelegate nextConsumer;
    public final e_2 errorConsumer;
    public final e_2 completeAction;
    public final K_2 subscribeConsumer;

    public CallbackSubscriber(MultiplexedDelegate multiplexedDelegate, K_2 onSubscribeConsumer) {
        this.nextConsumer = multiplexedDelegate;
        this.errorConsumer = Tl.a_2.e;
        this.completeAction = Tl.a_2.c;
        this.subscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public final void cancel() {
        // cancel and dispose behave the same: both swap in CANCELLED and cancel the subscription
        // that was stored.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marking CANCELLED first means any later onError is passed to D5.a_2.r rather than to
            // the error handler.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.completeAction.getClass();
            } catch (Throwable th) {
                r_2.t(th);
                D5.a_2.r(th);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                // If the handler itself throws, both throwables are combined in a
                // CompositeException.
                this.errorConsumer.accept(th);
            } catch (Throwable th2) {
                r_2.t(th2);
                D5.a_2.r(new CompositeException(th, th2));
            }
        } else {
            D5.a_2.r(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (!(get() == SubscriptionHelper.CANCELLED)) {
            try {
                this.nextConsumer.accept(obj);
            } catch (Throwable th) {
                // The failing item cancels upstream directly, and that does not change the stored
                // reference. onError therefore still sees a live state and runs the error handler.
                r_2.t(th);
                ((Subscription) get()).cancel();
                onError(th);
            }
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // setOnce stores the subscription only when none is stored yet; otherwise this body is
        // skipped.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                this.subscribeConsumer.accept(this);
            } catch (Throwable th) {
                r_2.t(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    /**
     * Before onSubscribe the stored reference is null, so an earlier request throws
     * NullPointerException.
     */
    @Override
    public final void request(long j) {
        ((Subscription) get()).request(j);
    }
}
