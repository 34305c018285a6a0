/*
 * Shows a prebuilt ad view inside a list row. The adapter calls renderBanner; render is left empty
 * here. renderBanner asks the repository for the ad view at the given position, detaches it from
 * any former parent, sizes the container to the ad plus a margin and attaches it. The holder is
 * marked non-recyclable so the attached ad stays with this row, and the view tag marks rows that
 * show an ad.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.ad.Ad;

public class ViewHolderBanner extends AbstractViewHolder{
    /**
     * Put on itemView only after an ad view has been attached; renderBanner clears the tag first.
     */
    public static String BANNER_VIEWTAG = "bannerViewTag";
    private LinearLayout adContainer;
    private TextView wkzView;
    public int position;
    public ViewHolderBanner(@NonNull View itemView, @Nullable SZRecyclerViewOnItemClickListener listener) {
        super(itemView,listener);

        this.adContainer = (LinearLayout) itemView.findViewById(R.id.adMobView);
        this.rootContainer = (ViewGroup) itemView.findViewById(R.id.bannerRoot);
        this.wkzView = (TextView) itemView.findViewById(R.id.adWKZ);
        setIsRecyclable(false);
    }


    @Override
    public void render(Displayable displayable,Context context, int pos, boolean showDivider) {

    }
    public void renderBanner(@NonNull Ad displayable, int position,@Nullable AdViewRepository repository, boolean showAdDivider, boolean showTopMargin) {
        // The divider starts hidden and is shown again only when the repository has an ad for this
        // position.
        displayDividerIfPresent(false);
        itemView.setTag(null);
        PublisherAdView adView;
        if (repository != null) {
            Optional<View> adViewO = repository.getAdView(position);
            int width, height;
            if (adViewO.isPresent()) {
                // Attaches only while the container holds at most one child, so binding again does
                // not stack ads.
                if (this.adContainer.getChildCount() <= 1){
                    adView = (PublisherAdView)adViewO.get();
                    width = adView.getAdSize().getWidth();
                    // Example: a 320 by 50 ad gets 15 extra units of height, and at density 2.0
                    // the container becomes 640 by 130 pixels.
                    height = adView.getAdSize().getHeight()+15;
                    this.adContainer.setLayoutParams(new LinearLayout.LayoutParams((int) (width * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density),
                            (int) (height * SZdeApplication.getAppContext().getResources().getDisplayMetrics().density)));
                    // An Android view can have only one parent, so the ad is removed from wherever
                    // it was shown before being added here.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adContainer.addView(adView);
                    displayable.setAdContainer(this.adContainer);
                    this.wkzView.setVisibility(View.VISIBLE);
                    if (showTopMargin)
                        ((View)this.rootContainer.findViewById(R.id.ad_margin_top)).setVisibility(View.VISIBLE);
                    itemView.setTag(BANNER_VIEWTAG);
                }
                displayDividerIfPresent(showAdDivider);
            }
        }
    }
}
