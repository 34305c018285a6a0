package de.welmelor.mobile.database;

import android.content.Context;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.Connectivity;

/**
 * Wrapper for an item read from the database.
 */
public class DBFetchable<T> {

    /**
     * Saves the result of the query.
     */
    public Optional<T> item;
    /**
     * If the item should be loaded again.
     */
    public boolean loadingIsAdvised;

    /**
     * Creates an empty fetchable.
     */
    public DBFetchable() {
        item = Optional.<T>absent();
    }

    /**
     * Checks only connectivity from network, not from real www access.
     *
     * @param context used for network state changes.
     * @return this fetchable for chaining.
     */
    public DBFetchable checkConnectivity(Context context) {
        // Only clears the advice. Without a network connection the cached item is used instead of
        // a reload, and being connected never sets the advice to true.
        boolean connected = Connectivity.isConnected(context);
        if (!connected) {
            loadingIsAdvised = false;
        }
        return this;
    }
}
