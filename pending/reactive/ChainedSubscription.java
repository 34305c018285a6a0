/*
 * Adapts an upstream Envelope to a downstream observer: subscribeActual wraps the observer in one
 * of three observer types chosen by mode and subscribes that wrapper to the stored source. The
 * argument field is read only by the default branch.
 */
package reactive;

import functions.TransformFunction;

import rx.Envelope;
import rx.ResultObserver;

import callbacks.ReviewManagerHolder;

import app.daltalix.events.EventDispatcher;

import observers.FlatMapObserver;

import sources.FlowSource;

public final class ChainedSubscription extends Envelope {

    // selects which observer wraps the downstream subscriber
    public final int mode;

    /**
     * The upstream that receives the wrapping observer; in mode 0 it must also be a FlowSource, or
     * the cast throws ClassCastException.
     */
    public final Envelope source;

    /**
     * Used only when mode is neither 0 nor 1, where it must be a TransformFunction or the cast
     * fails.
     */
    public final Object argument;

    public ChainedSubscription(Envelope source, Object argument, int mode) {
        this.mode = mode;
        this.argument = argument;
        this.source = source;
    }

    @Override
    public final void subscribeActual(ResultObserver observer) {
        Envelope upstream;
        switch (this.mode) {
            case 0:
                ReviewManagerHolder holder = new ReviewManagerHolder(16, this, false, observer);
                upstream = this.source;
                ((FlowSource) upstream).subscribe(holder);
                return;
            case 1:
                EventDispatcher dispatcher = new EventDispatcher(13, this, false, observer);
                upstream = this.source;
                upstream.subscribe(dispatcher);
                return;
            default:
                // Any mode other than 0 or 1, negatives included, lands here.
                FlatMapObserver flatMapObserver = new FlatMapObserver(3, observer, (TransformFunction) this.argument);
                upstream = this.source;
                upstream.subscribe(flatMapObserver);
                return;
        }
    }
}
