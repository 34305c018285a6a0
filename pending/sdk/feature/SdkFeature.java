package sdk.feature;

import hashing.HashUtils;

import app.Logger;

import android.text.TextUtils;
import android.util.SparseArray;

import com.taboola.android.global_components.monitor.TBLAuthentication;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base class of the sdk-features sent by the monitor.
 * <p>
 * An sdk-feature:
 * <ol>
 *     <li>
 *         inherits from {@link SdkFeature};
 *     </li>
 *     <li>
 *         declares 'public static final int KEY', the key under which it is represented in the json;
 *     </li>
 *     <li>
 *         implements initFromJSON(JSONObject) to load its details from the json;
 *     </li>
 *     <li>
 *         is listed in {@link SdkFeatureRegistry#featureClasses}.
 *     </li>
 * </ol>
 */

public abstract class SdkFeature implements Serializable {
    private static final String TAG = "TBSdkFeature";

    /**
     * Lower-case hash of the sdk-feature password, as produced by {@link HashUtils#hash(String)}
     */
    public static final String FEATURE_PASSWORD = "376d502e5167cc1702366e0248642b42f56b82c587cf61277c8d2053aea8f799";

    private final int sdkFeatureType;

    /**
     * Constructor for sdk-feature
     *
     * @param sdkFeatureType type of the sdk feature
     */
    public SdkFeature(int sdkFeatureType) {
        this.sdkFeatureType = sdkFeatureType;
    }

    /**
     * Loads the sdk-feature details from its json
     *
     * @param sdkFeatureJson json with the details of the sdk-feature
     */
    public abstract void initFromJSON(JSONObject sdkFeatureJson);

    /**
     * Returns the sdk-feature type
     */
    public Integer getKey() {
        return sdkFeatureType;
    }

    /**
     * Will create the sdk-feature classes array from json results.
     * Without a valid password only a suspending {@link TBLSuspendMonitor} is returned.
     *
     * @param sdkFeaturesJson json with the details of all the sdk-features
     */
    public static SparseArray<SdkFeature> parseSdkFeatures(String sdkFeaturesJson) {
        boolean isPasswordValid = false;
        SparseArray<SdkFeature> sparseArray = new SparseArray<>();
        try {
            JSONObject sdkFeaturesJSONObject = new JSONObject(sdkFeaturesJson);
            // Each class is looked up under its KEY as a string; for example, KEY 4 reads the
            // property "4".
            for (Class<?> clazz : (ArrayList<Class<?>>) SdkFeatureRegistry.featureClasses) {
                // A failure for one class is logged, and only that class is skipped.
                try {
                    int key = clazz.getField("KEY").getInt(null);
                    JSONObject sdkFeatureJson = sdkFeaturesJSONObject.optJSONObject(String.valueOf(key));
                    // Only a nested object counts; any other value under the key leaves the
                    // feature out.
                    if (sdkFeatureJson != null) {
                        SdkFeature sdkFeature = (SdkFeature) clazz.newInstance();
                        sdkFeature.initFromJSON(sdkFeatureJson);
                        sparseArray.put(key, sdkFeature);
                    }
                } catch (Exception e) {
                    Logger.logException(TAG, e, e.toString());
                }
            }
            // The password check reads key 0 as the authentication feature. The hash is lowercased
            // before comparison, so the hash's case does not matter.
            final TBLAuthentication feature = (TBLAuthentication) sparseArray.get(0);
            final String monitorPassword = HashUtils.hash(feature != null ? feature.getPassword() : "");
            isPasswordValid = TextUtils.equals(FEATURE_PASSWORD, monitorPassword.toLowerCase());
        } catch (Exception e) {
            Logger.logException(TAG, e, e.toString());
        }

        // On any failure, all parsed features are discarded and only a suspending feature under
        // key 2 is returned, which isActive() reads as suspended.
        if (!isPasswordValid) {
            sparseArray.clear();
            final TBLSuspendMonitor feature = new TBLSuspendMonitor();
            feature.setShouldSuspend(true);
            sparseArray.put(2, feature);
        }

        return sparseArray;
    }

}
