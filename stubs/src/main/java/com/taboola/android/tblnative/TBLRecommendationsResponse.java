// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

import java.util.LinkedHashMap;
import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placementsMap = new LinkedHashMap<>();

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }
}
