package com.prirovan.connector.sdk.parser;

/**
 * Contract for the default parser used throughout the SDK.
 *
 *
 */
public interface Parser<T> {
    /**
     * Gets a node text value for a key name within the given object.
     *
     * @param parseInstance Object instance to look for
     * @param keyString     Key instance name to find
     * @return Value as String or empty String if not found
     */
    String parse(T parseInstance, String keyString);

    /**
     * Gets a node text value for a key instance name within a containing object.
     *
     * @param parseInstance Object instance to look for
     * @param keyObject     Object name
     * @param keyInstance   Key instance name
     * @return Value as String or empty String if not found
     */
    String parse(T parseInstance, String keyObject, String keyInstance);
}
