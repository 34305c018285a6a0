package de.welmelor.mobile.helper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For {@code retryWhen}: retries a failed request up to maxRetries times, waiting delayMillis before the first
 * retry and twice as long before each further one; after that the error goes on.
 */
public class RetryWithBackoff implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithBackoff(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (retryCount >= maxRetries) {
                    return Observable.error(throwable);
                }
                long delay = delayMillis << retryCount++;
                return Observable.timer(delay, TimeUnit.MILLISECONDS);
            }
        });
    }
}
