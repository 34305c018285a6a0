/*
 * Base for teaser rows. The constructor looks up the title, overline, text, image and label views
 * once, and render only applies the divider setting. The view fields are left open so the code
 * that fills a teaser can set them directly.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;

/**
 * Base view holder for teasers with title, overline, text, image and label.
 */
abstract class ViewHolderGenericTeaser extends AbstractViewHolder {
    public TextView title,overline,teaserText;
    public ImageView teaserImage;
    public LinearLayout container;
    TextView labelText;

    /**
     * Package-private, so only holders in this package can build on it.
     */
    ViewHolderGenericTeaser(final View itemView, final SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        this.title = (TextView)itemView.findViewById(R.id.teaserTitle);
        this.overline = (TextView)itemView.findViewById(R.id.teaserOverline);
        this.teaserText = (TextView)itemView.findViewById(R.id.teaserText);
        this.teaserImage = (ImageView)itemView.findViewById(R.id.teaserImage);
        this.container = (LinearLayout)itemView.findViewById(R.id.label_container);
        this.labelText =(TextView)itemView.findViewById(R.id.imagelabel_text);
    }

    @Override
    public void render(Displayable displayable, Context context, int pos, boolean showDivider) {
        // Only the divider is handled here; an override of render has to call this or set the
        // divider itself.
        displayDividerIfPresent(showDivider);
    }
}
