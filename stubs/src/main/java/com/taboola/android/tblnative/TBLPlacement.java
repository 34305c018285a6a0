// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

import java.util.ArrayList;
import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items = new ArrayList<>();

    public List<TBLRecommendationItem> getItems() {
        return items;
    }
}
