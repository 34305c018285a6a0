/*
 * Renders a teaser without an image. ViewHolderGenericTeaser's render runs first, then the
 * overline, bold title and regular-font abstract inherited from that class are filled; this class
 * only locates the root container.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;

public class ViewHolderTeaserNoImage extends ViewHolderGenericTeaser {


    public ViewHolderTeaserNoImage(View view, SZRecyclerViewOnItemClickListener listener) {
        super(view, listener);
        rootContainer = (ViewGroup) view.findViewById(R.id.noimageRoot);
    }

    @Override
    public void render(Displayable displayable, Context context, int pagerPosition, boolean isDividerVisible) {
        // The base render runs first, so the overline, title and text settings below are applied
        // after it.
        super.render(displayable, context, pagerPosition, isDividerVisible);

        Teaser teaser = (Teaser) displayable;

        TeaserCellDecorator.configureOverline(teaser, overline);
        title.setText(teaser.getTitle());
        title.setTypeface(Fonts.getInstance().getSZSansBold(context));

        teaserText.setTypeface(Fonts.getInstance().getSZSansRegular(context));
        TeaserCellDecorator.styleTeaserText(teaser, teaserText);
    }
}
