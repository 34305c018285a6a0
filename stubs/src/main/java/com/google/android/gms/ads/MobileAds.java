// Stand-in for Google Mobile Ads / Ad Manager (com.google.android.gms:play-services-ads 25.x; its API
// artifact play-services-ads-api is not served here).
// Initialisation completes at once; there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
