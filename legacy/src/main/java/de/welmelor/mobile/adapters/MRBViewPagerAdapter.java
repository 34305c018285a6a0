/*
 * Provides a two-page fragment pager, with a list page at position 0 and a map page at every other
 * position, titled from string resources read once in the constructor.
 */
package de.welmelor.mobile.adapters;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.MRBListFragment;
import de.welmelor.mobile.fragments.MRBMapFragment;

public final class MRBViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final int NUM_ITEMS = 2;

    private final String listTabText;
    private final String mapTabText;

    public MRBViewPagerAdapter(@NonNull FragmentManager fragmentManager,
                               @NonNull Resources resources) {
        super(fragmentManager);
        this.listTabText = resources.getString(R.string.mrb_list_tab_text);
        this.mapTabText = resources.getString(R.string.mrb_map_tab_text);
    }

    @Override
    public @NonNull Fragment getItem(final int i) {
        // Creates a new fragment instance on every call; the FragmentStatePagerAdapter base
        // decides when to call it.
        return i == 0 ? MRBListFragment.newInstance() : MRBMapFragment.newInstance();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so
        // notifyDataSetChanged recreates both fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public @NonNull CharSequence getPageTitle(final int position) {
        return position == 0 ? listTabText : mapTabText;
    }
}
