package de.welmelor.mobile.helper.web;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.welmelor.mobile.SZdeApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide, size-limited cache of loaded web views, keyed by hashCode combined with
 * orientation. The private constructor leaves only the static API.
 */
public class WebViewRepository {

	private static final int MAX_VIEWS_CACHE_COUNT = 20;
    /**
     * Holds a set of already loaded web views. The number of elements is limited to {@see MAX_VIEWS_CACHE_COUNT};
     * the eldest entry is dropped when the limit is exceeded.
     * To identify the views we use an integer value derived from the object's hash code and the orientation.
     */
    private static LinkedHashMap<Integer, View> webviewRepository = new LinkedHashMap<Integer, View>(10, 0.75f, false) {
        @Override
        protected boolean removeEldestEntry(@Nullable Map.Entry eldest) {
            // Eviction follows insertion order (accessOrder false). Beyond 20 entries the oldest
            // inserted view is dropped, no matter how recently it was read.
            return this.size() > MAX_VIEWS_CACHE_COUNT;
        }
    };

	private  WebViewRepository(){

	}

    /**
     * Returns the web view for the corresponding object. If no element is found the method will return null.
     *
     * @param object
     *            which gets its view by the attached identifier
     * @return the stored view or null if the object has no corresponding view
     */
    @Nullable
    public static View getWebViewForObject(@Nullable Object object) {
    	// A null object maps to key -1, so all views stored for null share one slot.
    	Integer key = createIdentifierForObject(object);
		return webviewRepository.get(key);
    }

    /**
     * Sets the web view for a corresponding object in the current orientation.
     *
     * @param object - the object which serves as identifier for which this view will be store
     * @param bundle - the view to store
     */
    public static void setWebViewForObject(@Nullable Object object, @Nullable View bundle) {
        Integer key = createIdentifierForObject(object);
        // Putting an existing key replaces the view but keeps that key's original insertion
        // position for eviction.
        webviewRepository.put(key, bundle);
    }

    /**
    * Clear the webviewCache for the given Object instance.
    *
    * @param object - the object whose view is removed
    */
    public static void clearWebViewForObject(@NonNull Object object) {
        Integer key = createIdentifierForObject(object);
        webviewRepository.remove(key);
    };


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
            // Objects with equal hash codes share one cache slot per orientation.
            key = object.hashCode() * 31 + orientation;
        }
        return key;
    }

    public static void clearWebViewRepository () {
        // The cache is replaced with a fresh map that has the same limit and eviction rule.
        webviewRepository = new LinkedHashMap<Integer, View>(10, 0.75f, false) {
            @Override
            protected boolean removeEldestEntry(@Nullable Map.Entry eldest) {
                return this.size() > MAX_VIEWS_CACHE_COUNT;
            }
        };
    }
}
