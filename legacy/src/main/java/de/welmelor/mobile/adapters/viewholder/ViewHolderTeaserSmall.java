/*
 * Reuses the oneliner teaser's binding unchanged, adding only a divider view reference and
 * pointing rootContainer at this layout's own root.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;

public class ViewHolderTeaserSmall extends ViewHolderTeaserOneliner {

    public View divider;

    public ViewHolderTeaserSmall(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        divider = itemView.findViewById(R.id.divider);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.smallRoot);
    }

}
