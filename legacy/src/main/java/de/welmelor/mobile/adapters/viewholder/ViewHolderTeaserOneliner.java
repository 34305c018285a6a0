/*
 * Renders a one-line teaser in a single TextView: render sets divider visibility, then applies the
 * regular font and lets TeaserCellDecorator.styleSmallOrOnelinerCell set the text's content and
 * style.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.Teaser;

public class ViewHolderTeaserOneliner extends AbstractViewHolder {

    public final TextView teaserText;


    public ViewHolderTeaserOneliner(View view, SZRecyclerViewOnItemClickListener listener) {
        super(view, listener);
        teaserText = (TextView) view.findViewById(R.id.teaserText);
        rootContainer = (ViewGroup) view.findViewById(R.id.onelinerRoot);
    }

    @Override
    public void render(Displayable displayable, Context context, int pagerPosition, boolean isDividerVisible) {
        // The cast comes first, so an item that is not a Teaser throws before the divider or text
        // is touched.
        Teaser teaser = (Teaser) displayable;

        displayDividerIfPresent(isDividerVisible);

        teaserText.setTypeface(Fonts.getInstance().getSZSansRegular(context));
        TeaserCellDecorator.styleSmallOrOnelinerCell(teaser, teaserText);
    }
}
