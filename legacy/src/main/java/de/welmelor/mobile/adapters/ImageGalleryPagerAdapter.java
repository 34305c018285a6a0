/*
 * Feeds a view pager one fragment per gallery element, each given its element and position as
 * arguments. instantiateItem records the fragment the base adapter returns for a position, and
 * destroyItem forgets it. shownFragments thus holds only live pages, and getItem returns the live
 * one instead of creating a second.
 */
package de.welmelor.mobile.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import de.welmelor.mobile.fragments.ImageGalleryFragment;
import de.welmelor.mobile.model.displayables.gallery.Gallery;

/**
 * One {@link ImageGalleryFragment} per gallery element. {@link #getItem} gives the fragment the pager shows at a
 * position, or a new one where none is shown.
 */
public class ImageGalleryPagerAdapter extends FragmentStatePagerAdapter {
    private final Gallery gallery;
    /**
     * Keyed by position. An entry exists from instantiateItem until destroyItem.
     */
    private final SparseArray<Fragment> shownFragments = new SparseArray<>();

    public ImageGalleryPagerAdapter(FragmentManager fragmentManager, Gallery gallery) {
        super(fragmentManager);
        this.gallery = gallery;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment shown = shownFragments.get(position);
        if (shown != null) {
            return shown;
        }
        Bundle args = new Bundle();
        // position must be below the element count; getCount bounds it by the same list.
        args.putParcelable("GalleryElement", gallery.getElements().get(position));
        args.putInt("fragmentPosition", position);
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        shownFragments.put(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class tears the fragment down, so getItem never returns a
        // fragment being destroyed.
        shownFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return gallery.getElements().size();
    }
}
