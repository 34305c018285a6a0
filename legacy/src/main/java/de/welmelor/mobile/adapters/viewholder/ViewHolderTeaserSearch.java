/*
 * Binds a search result to a row of image, overline, title and abstract text, showing each part
 * only when the teaser supplies a non-empty value and collapsing it otherwise. The constructor
 * looks up the views once. render casts the item to SearchTeaser, updates the divider, then fills
 * or hides each part in turn.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.helper.spans.SpannableFactory;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.SearchTeaser;

public class ViewHolderTeaserSearch extends AbstractViewHolder {

    public ImageView image;
    public TextView overline;
    public TextView title;
    public TextView text;

    public ViewHolderTeaserSearch(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        image = (ImageView) itemView.findViewById(R.id.search_image);
        overline = (TextView) itemView.findViewById(R.id.search_overline);
        title = (TextView) itemView.findViewById(R.id.search_title);
        text = (TextView) itemView.findViewById(R.id.search_text);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.searchRoot);
    }

    @Override
    public void render(Displayable displayable, Context context, int position, boolean showDivider) {
        displayDividerIfPresent(showDivider);
        SearchTeaser seaTeaser = (SearchTeaser) displayable;

        // Both checks are needed: an absent Optional and a present empty string each hide the
        // image, so no load starts for a blank URL. The explicit GONE in each else branch clears
        // what an earlier item left in this reused row.
        if ((seaTeaser.getImageUrl().isPresent()) && !seaTeaser.getImageUrl().get().equals("")) {
            image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(seaTeaser.getImageUrl().get()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        if ((seaTeaser.getOverline().isPresent()) && !seaTeaser.getOverline().get().equals("")) {
            overline.setVisibility(View.VISIBLE);
            overline.setText(SpannableFactory.styleSearchOverlineSZ(seaTeaser));
        } else {
            overline.setVisibility(View.GONE);
        }
        // The title is read directly rather than through an Optional, so only the empty-string
        // case hides it.
        if (!seaTeaser.getTitle().equals("")) {
            title.setVisibility(View.VISIBLE);
            title.setText(SpannableFactory.styleSearchTitleSZ(seaTeaser));
        } else {
            title.setVisibility(View.GONE);
        }
        if ((seaTeaser.getAbstractText().isPresent()) && !seaTeaser.getAbstractText().get().equals("")) {
            text.setVisibility(View.VISIBLE);
            TeaserCellDecorator.styleSearchTextSZ(seaTeaser, text);
        } else {
            text.setVisibility(View.GONE);
        }
    }
}
