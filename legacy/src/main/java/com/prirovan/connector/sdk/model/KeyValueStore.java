package com.prirovan.connector.sdk.model;

/** Where the connector keeps the user's values (tracking id, user id, tickets, session ids). */
public interface KeyValueStore<K, V>
{
    /** The stored value, or null when there is none. */
    V get(K key);

    void put(K key, V value);

    void remove(K[] keys);

    void clear();
}
