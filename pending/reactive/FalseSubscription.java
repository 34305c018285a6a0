/*
 * Completes each subscriber at once with Boolean.FALSE, after handing it a no-op disposable.
 */
package reactive;

import rx.Envelope;
import rx.ResultObserver;

import disposables.NoOpDisposable;

public final class FalseSubscription extends Envelope {
    @Override
    public final void subscribeActual(ResultObserver observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.onSuccess(Boolean.FALSE);
    }
}
