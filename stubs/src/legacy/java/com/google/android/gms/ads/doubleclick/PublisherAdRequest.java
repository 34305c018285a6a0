// Stand-in for Google Mobile Ads / DoubleClick for Publishers (com.google.android.gms:play-services-ads-lite, support-library
// era; not served here). No ad is fetched: a banner is a plain grey box of its first size and reports it loaded;
// an interstitial has no fill.
package com.google.android.gms.ads.doubleclick;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {
    private final String contentUrl;
    private final Map<String, List<String>> customTargeting;

    private PublisherAdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        customTargeting = Collections.unmodifiableMap(new HashMap<>(builder.customTargeting));
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {
        private String contentUrl;
        private final Map<String, List<String>> customTargeting = new HashMap<>();

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
