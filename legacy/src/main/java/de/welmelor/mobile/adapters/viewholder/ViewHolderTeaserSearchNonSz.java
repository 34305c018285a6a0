/*
 * Renders a search result as a single styled text line, built from the whole teaser by
 * SpannableFactory.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.SearchTeaser;

public class ViewHolderTeaserSearchNonSz extends AbstractViewHolder {

    public TextView text;

    public ViewHolderTeaserSearchNonSz(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        text = (TextView) itemView.findViewById(R.id.search_text_nonsz);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.searchNonSzRoot);
    }

    /**
     * Nothing here updates the divider or changes visibility, so showDivider, position and context
     * have no effect on this row. The text is always overwritten, and that alone clears the
     * previous item when the row is reused.
     */
    @Override
    public void render(Displayable displayable, Context context, int position, boolean showDivider) {
        SearchTeaser seaTeaser = (SearchTeaser) displayable;
        text.setText(SpannableFactory.styleNonSzSearch(seaTeaser));

    }
}
