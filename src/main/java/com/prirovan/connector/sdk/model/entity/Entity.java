/*
 * Generic parameter bag: appendParam fills a HashMap keyed by T and returns this for chaining, and
 * subclasses turn the map into JSON through getParams.
 */
package com.prirovan.connector.sdk.model.entity;

import com.prirovan.connector.sdk.exception.PreferencesException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Entity<T>
{
    protected Map<T, String> mParamMap = new HashMap<>();

    public Entity appendParam(T key, String value)
    {
        // A repeated key replaces its earlier value.
        this.mParamMap.put(key, value);
        return this;
    }

    public abstract JSONObject getParams(Class<T> keyEnum) throws PreferencesException;

    @Override
    public String toString()
    {
        return "Entity{" +
                "mParamMap=" + mParamMap +
                '}';
    }
}
