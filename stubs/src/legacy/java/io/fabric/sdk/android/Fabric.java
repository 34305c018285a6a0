// Stand-in for Fabric (io.fabric.sdk.android:fabric; its repository is gone): keeps the kits, starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric(kits);
        return singleton;
    }
}
