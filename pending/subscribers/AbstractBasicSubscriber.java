/*
 * Base for a subscriber that sits between an upstream and a downstream FlowableSubscriber and
 * presents itself downstream as the subscription. Cancel and request go straight to the upstream
 * subscription. clear and isEmpty go to the upstream queue, which exists only when the upstream is
 * itself a QueueSubscription. The done flag keeps the terminal signal to at most one.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

public abstract class AbstractBasicSubscriber implements FlowableSubscriber, QueueSubscription {
    public final FlowableSubscriber downstream;
    public Subscription subscription;
    public QueueSubscription queue;
    public boolean done;
    public int fusionMode;

    public AbstractBasicSubscriber(FlowableSubscriber flowableSubscriber) {
        this.downstream = flowableSubscriber;
    }

    @Override
    public final void cancel() {
        // Needs onSubscribe to have run first, because before that subscription is null.
        this.subscription.cancel();
    }

    @Override
    public final void clear() {
        // queue is set only when the upstream is fuseable, so clear and isEmpty are usable only on
        // such an upstream.
        this.queue.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.done) {
            // An error that arrives after termination goes to D5.a_2.r, because downstream has
            // already seen its terminal signal.
            D5.a_2.r(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }

    @Override
    public final boolean offer(Object obj) {
        // This queue never accepts items from outside, so every call throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // SubscriptionHelper.validate accepts only the first subscription; for any later one this
        // body is skipped.
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            if (subscription instanceof QueueSubscription) {
                this.queue = (QueueSubscription) subscription;
            }
            // Downstream receives this wrapper rather than the upstream, so its requests and
            // cancels pass through request and cancel here.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void request(long j) {
        this.subscription.request(j);
    }

    @Override
    public int requestFusion(int i) {
        QueueFuseable queueFuseable = this.queue;
        // No fusion without a fuseable upstream or when bit 4 of the requested mode is set.
        if (queueFuseable == null || (i & 4) != 0) {
            return 0;
        }
        // For example, mode 3 granted by upstream as 1 stores 1 in fusionMode and returns it. A
        // grant of 0 is returned while fusionMode keeps its previous value.
        int requestFusion = queueFuseable.requestFusion(i);
        if (requestFusion != 0) {
            this.fusionMode = requestFusion;
        }
        return requestFusion;
    }
}
