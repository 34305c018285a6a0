package com.prirovan.connector.sdk.web;

/**
 * Manages a network based endpoint.
 *
 */
public abstract class Network<T> {

    /**
     * These are the different protocols of a Request.
     */
    public enum RequestType {
        SYNC,
        ASYNC
    }

    /**
     * Contractual implementation for any external operation of a network request.
     *
     * @param <K> The type of collector delivered with the response.
     */
    public interface Protocol<K extends Collector> {
        /**
         * @param collector Response from a web resource
         */
        void responseNetwork(K collector);
    }

    /**
     * Performs a network operation that suits an enumerator family of request types.
     *
     * @param t       Object that defines the request operation.
     * @param enumLog Protocol notified when the response is complete.
     */
    public abstract void perform(T t, Protocol enumLog);

    /**
     * Each Network owns its own NetworkSecurity, which starts disabled, so signing must be
     * switched on with setEnabled.
     */
    private NetworkSecurity networkSecurity;

    public Network() {
        networkSecurity = new NetworkSecurity();
    }

    public NetworkSecurity getNetworkSecurity() {
        return networkSecurity;
    }

    /**
     * @return a proper async request given request type.
     */
    protected Request requestFactory(final RequestType type) {
        // SYNC and ASYNC both produce an HttpAsyncRequest. A new instance is created on each call
        // because an AsyncTask runs only once.
        Request request = null;

        switch (type) {
            case ASYNC:
                request = new HttpAsyncRequest();
                break;
            default:
                request = new HttpAsyncRequest();
        }

        return request;
    }
}
