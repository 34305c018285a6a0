package com.prirovan.connector.sdk.web;

/**
 * One HTTP exchange: sends the collector's request and hands the filled collector to the callback.
 */
public interface Request {

    void perform(Collector collector, Callback callback);

    /** Called when the request has finished, successfully or not. */
    interface Callback {
        void finished(Collector collector);
    }
}
