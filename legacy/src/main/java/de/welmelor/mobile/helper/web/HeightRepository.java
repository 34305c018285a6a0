package de.welmelor.mobile.helper.web;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.SZdeApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide height cache, keyed by hashCode combined with the current orientation, so
 * portrait and landscape heights are stored separately.
 */
public class HeightRepository {
    private static final int MAX_HEIGHTS_CACHE_COUNT = 100;

    /**
    * Holds all loaded heights of web views for articles and slideshows.
    */
    private static LinkedHashMap<Integer, Float> heightRepository = new LinkedHashMap<Integer, Float>(50, 0.75f, false) {
        // The map keeps insertion order (accessOrder false), so once it holds more than 100
        // entries the oldest inserted entry is dropped. Reads do not refresh an entry.
        @Override
        protected boolean removeEldestEntry(@Nullable Map.Entry eldest) {
            return size() > MAX_HEIGHTS_CACHE_COUNT;
        }
    };

    /**
    * Returns the height for the corresponding object. If no element is found the method will return -1.
    *
    * @param object
    *        which height is calculated for
    * @param optionalIdentifier
    *        optional identifier which height is calculated for
    *
    * @return calculated height or -1
    */
    public static float getHeightForObject(@Nullable Object object, @Nullable Integer optionalIdentifier) {
        // -1 is returned both for a null object and for a cache miss.
        float result = -1;

        if(object != null) {
            Integer key = createIdentifierForObject(object);
            if(optionalIdentifier != null) {
                // The identifier is combined with the key by multiplying with a prime before
                // adding, so neighbouring pairs do not share a key.
                key = 31 * key + optionalIdentifier;
            }
            Float height = heightRepository.get(key);
            if(height != null) {
                result = height;
            }
        }

        return result;
    }

    /**
    * Sets the height for a corresponding article or slideshow in landscape or portrait mode.
    *
    * @param object
    *        which height is calculated for
    * @param newHeight
    *        is this objects height
    * @param optionalIdentifier
    *        optional identifier which height is calculated for
    */
    public static void setHeightForObject(@Nullable Object object, float newHeight, @Nullable Integer optionalIdentifier) {
        if(object != null) {
            Integer key = createIdentifierForObject(object);
            if(optionalIdentifier != null) {
                key = 31 * key + optionalIdentifier;
            }
            heightRepository.put(key, newHeight);
        }
    }

    /**
    * Resets the height for a corresponding article or slideshow in the current orientation.
    *
    * @param object
    *        which height is calculated for
    */
    public static void resetHeightForForObject(@Nullable Object object) {
        if(object != null) {
            // Only the key without an identifier, in the current orientation, is removed. Heights
            // stored with an optionalIdentifier remain.
            Integer key = createIdentifierForObject(object);
            heightRepository.remove(key);
        }
    }

    /**
    * Creates an unique identifier for a object. The orientation is included to distinguish the value for portrait and landscape
    * mode.
    *
    * @param object - which is used to derive the new identifier
    * @return a new identifier representing the passed object
    */
    @NonNull
    private static Integer createIdentifierForObject(@Nullable Object object) {
        Integer key;
        if(object == null) {
            key = -1;
        }else {
            // getHashCode and orientation are used as an unique key
            int orientation = SZdeApplication.getAppContext().getResources().getConfiguration().orientation;
            // Configuration orientation is 1 for portrait and 2 for landscape. For example, hash
            // 1000 gives key 31001 in portrait and 31002 in landscape. The int result wraps on
            // overflow.
            key = 31 * object.hashCode() + orientation;
        }
        return key;
    }
}
