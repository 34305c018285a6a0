// Stand-in for the Taboola SDK (com.taboola:android-sdk 3.x), which no registry here serves.
package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.TextView;

/**
 * Holds fixed recommendation values and wraps title, description or branding in a new TextView per
 * call; a null description or branding gives null.
 */
public class TBLRecommendationItem {
    private final String title;
    private final String description;
    private final String branding;
    private final String imageUrl;
    private final String url;
    private final boolean organic;

    public TBLRecommendationItem(String title, String description, String branding, String imageUrl, String url,
                                 boolean organic) {
        this.title = title;
        this.description = description;
        this.branding = branding;
        this.imageUrl = imageUrl;
        this.url = url;
        this.organic = organic;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }

    public TextView getTitleView(Context context) {
        return text(context, title);
    }

    public TextView getDescriptionView(Context context) {
        return description == null ? null : text(context, description);
    }

    public TextView getBrandingView(Context context) {
        return branding == null ? null : text(context, branding);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOrganic() {
        return organic;
    }
}
