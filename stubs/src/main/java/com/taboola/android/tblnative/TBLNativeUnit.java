// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

public class TBLNativeUnit {
    private final String placementName;

    TBLNativeUnit(String placementName) {
        this.placementName = placementName;
    }

    /** There is no recommendation server: the callback always gets onRecommendationsFailed. */
    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        callback.onRecommendationsFailed(new IllegalStateException(
                "Taboola stand-in: no recommendations for placement " + placementName));
    }
}
