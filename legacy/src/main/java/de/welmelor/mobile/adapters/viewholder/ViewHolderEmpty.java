/*
 * Placeholder row whose render does nothing. It only records its root view, found by the nullRoot
 * id, as the root container, and keeps the base class's full span and click handling.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;

public class ViewHolderEmpty extends AbstractViewHolder {
    public ViewHolderEmpty(@NonNull View itemView, @Nullable SZRecyclerViewOnItemClickListener listener) {
        super(itemView,listener);
        this.rootContainer = (ViewGroup) itemView.findViewById(R.id.nullRoot);
    }

    @Override
    public void render(Displayable displayable,Context context, int pos, boolean showDivider) {

    }
}
