/*
 * Extends Collector with one extra value of a caller-chosen type. Its toString prints only that
 * value and none of the inherited request or response fields.
 */
package com.prirovan.connector.sdk.web;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Secondary {@link Collector} which contains data of the type {@code T}.
 *
 */
public class TypeCollector<T> extends Collector {

    public TypeCollector(HttpRequestBase httpRequestBase) {
        super(httpRequestBase);
    }

    public T getType() {
        return mType;
    }

    public void setType(T type) {
        mType = type;
    }

    private T mType;

    @Override
    public String toString() {
        return "TypeCollector{" +
                "mType=" + mType +
                "}";
    }
}
