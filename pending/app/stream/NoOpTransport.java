/*
 * Transport that accepts every configuration with Status.OK, ignores errors, updates and shutdown,
 * and holds no state.
 */
package app.stream;

import rpc.Status;
import rpc.Transport;
import rpc.TransportConfig;

public final class NoOpTransport extends Transport {

    @Override
    public final Status accept(TransportConfig config) {
        return Status.OK;
    }

    @Override
    public final void onError(Status status) {
    }

    @Override
    public final void update(TransportConfig config) {
    }

    @Override
    public final void shutdown() {
    }
}
