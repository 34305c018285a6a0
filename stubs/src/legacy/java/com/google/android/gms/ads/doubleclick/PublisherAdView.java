// Stand-in for Google Mobile Ads / DoubleClick for Publishers (com.google.android.gms:play-services-ads-lite, support-library
// era; not served here). No ad is fetched: a banner is a plain grey box of its first size and reports it loaded;
// an interstitial has no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
    }

    /** Reports the (placeholder) ad loaded on the main thread. */
    public void loadAd(PublisherAdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSize size = getAdSize();
        float d = getResources().getDisplayMetrics().density;
        if (size == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension((int) (size.getWidth() * d), (int) (size.getHeight() * d));
    }
}
