/*
 * Shows a drawable bundled with the app in a list row, picked by name from a LocalImage item. The
 * constructor finds the image view once, and render resolves the drawable by name on each bind.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.LocalImage;

public class ViewHolderLocalImage extends AbstractViewHolder {

    public ImageView imageView;

	public ViewHolderLocalImage(View v, SZRecyclerViewOnItemClickListener itemClickListener) {
		super(v, itemClickListener);
        imageView = (ImageView) v.findViewById(R.id.localImage);
	}

    @Override
    public void render(Displayable data, Context context, int position, boolean showDivider) {

		displayDividerIfPresent(showDivider);

        // render only works with LocalImage data, so any other Displayable makes this cast throw
        // ClassCastException.
        LocalImage localImage = (LocalImage) data;

        Resources res = context.getResources();

        // Android drawable resource names are lowercase, so a name such as "Logo" is lowered to
        // "logo" before the lookup. If no drawable matches, getIdentifier returns 0, and
        // getDrawable then throws Resources.NotFoundException.
        final int resourceId = res.getIdentifier(localImage.getName().toLowerCase(), "drawable", context.getPackageName());

        imageView.setImageDrawable(res.getDrawable(resourceId));
    }

}
