/*
 * Looks up a value by key in a JSON text, either at the top level or inside a named nested object,
 * and returns it as a string. A missing key, a non-string value or unparsable input gives the
 * empty string.
 */
package com.prirovan.connector.sdk.parser;

import com.prirovan.connector.sdk.util.Debug;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works with {@link org.json.JSONObject}.
 *
 *
 */
public class JsonParser implements Parser<String> {
    @Override
    public String parse(String parseInstance, String keyString) {
        // With no object name, only top-level string values match, so numbers, booleans and nested
        // objects give the empty string.
        return parse(parseInstance, null, keyString);
    }

    @Override
    public String parse(String parseInstance, String keyObject, String keyInstance) {

        JSONObject jsonObject;
        String iterationKey;
        Object possibleObject;
        try {
            jsonObject = new JSONObject(parseInstance);
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                iterationKey = iterator.next();
                possibleObject = jsonObject.opt(iterationKey);

                // Keys are visited in the order keys() yields them, and the first object-valued
                // entry decides the outcome; with no instance key, that entry's text is returned
                // whatever its name.
                if (possibleObject instanceof JSONObject && keyObject != null && keyInstance == null) {
                    return possibleObject.toString();
                } else if (possibleObject instanceof JSONObject && keyObject != null && jsonObject.has(keyObject)) {
                    // The named object is read from the current level; if its value is not an
                    // object, getJSONObject throws and the result is the empty string.
                    jsonObject = jsonObject.getJSONObject(keyObject);
                    possibleObject = jsonObject.opt(keyInstance);
                    if (possibleObject instanceof JSONArray) {
                        return "" + jsonObject.getJSONArray(keyInstance);
                    } else if (possibleObject instanceof String) {
                        return jsonObject.getString(keyInstance);
                    } else {
                        return "";
                    }
                } else if (possibleObject instanceof JSONObject && keyObject != null) {
                    // The search descends only into the first nested object; for
                    // {"a":{"b":{"c":"v"}}} with b and c, it recurses into a, finds b and returns
                    // v.
                    return parse(possibleObject.toString(), keyObject, keyInstance);
                } else if (possibleObject instanceof String && keyObject == null && iterationKey.equals(keyInstance)) {
                    return (String) possibleObject;
                }
            }
        } catch (JSONException e) {
            Debug.error("Parsing exception", e);
        }
        return "";
    }
}
