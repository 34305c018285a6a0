package de.welmelor.mobile.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.base.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a repository of PublisherAdViews (Ad List Items).
 */

public class AdViewRepository {

    /**
    * This is the max size of the repository.
    */
    private static final int MAX_HEIGHTS_CACHE_COUNT = 30;

    /**
     * This holds the repository for ad views.
     */
    private LinkedHashMap<Integer, View> adViewRepository = new LinkedHashMap<Integer, View>(
            MAX_HEIGHTS_CACHE_COUNT, 0.75f, false) {
        // Insertion-ordered (accessOrder false): once a 31st distinct position is stored, the
        // earliest stored one is evicted, and putting an existing position again does not renew
        // it. Evicted views are no longer reached by the pause, resume and destroy passes, so an
        // evicted ad view is destroyed here.
        @Override
        protected boolean removeEldestEntry(@Nullable Map.Entry eldest) {
            boolean evict = size() > MAX_HEIGHTS_CACHE_COUNT;
            if (evict && eldest != null && eldest.getValue() instanceof PublisherAdView) {
                ((PublisherAdView) eldest.getValue()).destroy();
            }
            return evict;
        }
    };

    /**
     * This is used to put a new PublisherAdView into the repository.
     *
     * @param position    Adlist position.
     * @param martAdView  Publisher ad view.
     */
    public void putAdView(int position, @Nullable View martAdView) {
        // ignore null views
        if (martAdView != null) {
            adViewRepository.put(position, martAdView);
        }
    }

    /**
     * This returns the ad view corresponding to requested index in the repository.
     *
     * @param position adlist position.
     */
    @NonNull
    public Optional<View> getAdView(int position) {
        return Optional.fromNullable(adViewRepository.get(position));
    }

    /**
     * Only PublisherAdView entries are resumed; other View types are skipped.
     */
    public void onResumeAdViews() {
        for(View v : adViewRepository.values()) {
            if(v instanceof PublisherAdView) {
                PublisherAdView adView = (PublisherAdView) v;
                adView.resume();
            }
        }
    }

    public void onPauseAdViews() {
        for(View v : adViewRepository.values()) {
            if(v instanceof PublisherAdView) {
                PublisherAdView adView = (PublisherAdView) v;
                adView.pause();
            }
        }
    }

    /**
     * Views are destroyed but stay in the map, so later getAdView calls still return them.
     */
    public void onDestroyAdViews() {
        for(View v : adViewRepository.values()) {
            if(v instanceof PublisherAdView) {
                PublisherAdView adView = (PublisherAdView) v;
                adView.destroy();
            }
        }
    }

}
