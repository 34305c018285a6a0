/*
 * Renders a teaser with a full image area. After the base teaser rendering, it styles the
 * overline, title and body text. It loads the image when a URL exists and collapses the whole
 * image layout otherwise, then applies the image label.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;

public class ViewHolderTeaserTopTop extends ViewHolderGenericTeaser {

    private RelativeLayout relativeLayout;

    public ViewHolderTeaserTopTop(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.panoramaRoot);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
    }

    @Override
    public void render(Displayable displayable, Context context, int position, boolean showDivider) {
        super.render(displayable, context, position, showDivider);

        Teaser cDisplayable = (Teaser) displayable;

        TeaserCellDecorator.configureOverline(cDisplayable, overline);
        title.setText(cDisplayable.getTitle());

        // The title font comes from the application context, while the body text font uses the
        // context passed to render.
        title.setTypeface(Fonts.getInstance().getSZSansBold(SZdeApplication.getAppContext()));

        teaserText.setTypeface(Fonts.getInstance().getSZSansRegular(context));
        TeaserCellDecorator.styleTeaserText(cDisplayable, teaserText);

        // Collapsing relativeLayout when the URL is missing hides any image left from an earlier
        // item in this reused row, since no new load replaces it.
        if (cDisplayable.getImageUrl().isPresent()) {
            Picasso.with(context).load(cDisplayable.getImageUrl().get()).into(teaserImage);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        TeaserCellDecorator.configureImageLabel(cDisplayable, container, labelText, context);
    }

}
