package de.welmelor.mobile.listeners;

import android.app.Activity;

import de.welmelor.mobile.adapters.SZRecyclerViewAdapter;
import de.welmelor.mobile.interfaces.Openable;
import de.welmelor.mobile.model.displayables.Displayable;

/**
 * Click listener of the feed's view holders: the item at the tapped position opens its app URL if it is
 * {@link Openable}.
 */
public class SZRecyclerViewOnItemClickListener {
    private final Activity activity;
    private final SZRecyclerViewAdapter adapter;

    public SZRecyclerViewOnItemClickListener(Activity activity, SZRecyclerViewAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onTeaserClicked(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Displayable item = adapter.getItem(position);
        if (item instanceof Openable) {
            ((Openable) item).openAppUrl(activity);
        }
    }
}
