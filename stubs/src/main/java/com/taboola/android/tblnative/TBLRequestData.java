// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

public class TBLRequestData {
    public TBLRequestData setRecCount(int recCount) {
        return this;
    }
}
