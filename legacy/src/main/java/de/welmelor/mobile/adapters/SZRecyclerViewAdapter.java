/*
 * Base for RecyclerView adapters that use AbstractViewHolder and expose the Displayable at each
 * position.
 */
package de.welmelor.mobile.adapters;

import android.support.v7.widget.RecyclerView;

import de.welmelor.mobile.adapters.viewholder.AbstractViewHolder;
import de.welmelor.mobile.model.displayables.Displayable;

public abstract class SZRecyclerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    public abstract Displayable getItem(int position);
}
