// Stand-in for Huawei ads-identifier (com.huawei.hms:ads-identifier 3.4.x), which no registry here serves.
// There are no Huawei Mobile Services here, so no advertising id: it answers as the SDK does on a device
// without them, by throwing IOException.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Huawei Mobile Services are not available");
    }
}
