/*
 * Holds the feature classes that SdkFeature.parseSdkFeatures walks in list order, reading each
 * class's static KEY field by reflection and creating an instance when the json has an entry under
 * that key.
 */
package sdk.feature;

import com.taboola.android.global_components.monitor.TBLAuthentication;
import com.taboola.android.global_components.monitor.TBLMobileLoaderChange;
import com.taboola.android.global_components.monitor.TBLNetworkMonitoring;
import com.taboola.android.global_components.monitor.TBLOnlineTemplateChange;
import com.taboola.android.global_components.monitor.TBLSimCodeChange;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;
import com.taboola.android.global_components.monitor.TBLUrlParamsChange;
import com.taboola.android.global_components.monitor.TBLWidgetLayoutParamsChange;

import java.util.ArrayList;

public abstract class SdkFeatureRegistry {
    /**
     * Raw list whose entries must be Class objects, because the parser casts each element to
     * Class<?> as it iterates.
     */
    public static final ArrayList featureClasses = new ArrayList();

    static {
        // Order matters: if two classes share a KEY, the later one replaces the earlier entry in
        // the parsed SparseArray.
        featureClasses.add(TBLAuthentication.class);
        featureClasses.add(TBLMobileLoaderChange.class);
        featureClasses.add(TBLSuspendMonitor.class);
        featureClasses.add(TBLUrlParamsChange.class);
        featureClasses.add(TBLNetworkMonitoring.class);
        featureClasses.add(TBLSimCodeChange.class);
        featureClasses.add(TBLOnlineTemplateChange.class);
        featureClasses.add(TBLWidgetLayoutParamsChange.class);
        featureClasses.add(LegacySdkFeature.class);
        featureClasses.add(DefaultSdkFeature.class);
    }
}
