// Stand-in for Google Mobile Ads / DoubleClick for Publishers (com.google.android.gms:play-services-ads-lite, support-library
// era; not served here). No ad is fetched: a banner is a plain grey box of its first size and reports it loaded;
// an interstitial has no fill.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
