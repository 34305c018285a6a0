// Stand-in for Huawei ads-identifier (com.huawei.hms:ads-identifier 3.4.x), which no registry here serves.
// There are no Huawei Mobile Services here, so no advertising id: it answers as the SDK does on a device
// without them, by throwing IOException.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
    public abstract static class Info {
        public abstract String getId();

        public abstract boolean isLimitAdTrackingEnabled();
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Huawei Mobile Services are not available");
    }
}
