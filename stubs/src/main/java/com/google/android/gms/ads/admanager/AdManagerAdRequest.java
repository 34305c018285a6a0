// Stand-in for Google Mobile Ads / Ad Manager (com.google.android.gms:play-services-ads 25.x; its API
// artifact play-services-ads-api is not served here).
package com.google.android.gms.ads.admanager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest {
    private final Map<String, List<String>> customTargeting;

    AdManagerAdRequest(Builder builder) {
        customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    public static class Builder {
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        /**
         * The URL is dropped here, unlike the Google Mobile Ads SDK, which keeps it on the
         * request.
         */
        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
