// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

public class TBLRequestData {
    private int recCount = 1;

    public TBLRequestData setRecCount(int recCount) {
        this.recCount = recCount;
        return this;
    }

    public int getRecCount() {
        return recCount;
    }
}
