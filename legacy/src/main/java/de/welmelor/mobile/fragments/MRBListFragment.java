/*
 * Shows the MRB district list with a search field and keeps the selection in step with
 * MrbConfigurationManager. In onResume, two subscriptions on the main thread feed it. Each
 * configuration emission builds a new adapter seeded with the cached selection, and each
 * selected-regions emission refreshes that cache and the current adapter. The user's changes come
 * back through selectedDistrictsChanged and are pushed to the manager. Search text filters the
 * adapter, and both subscriptions end in onPause.
 */
package de.welmelor.mobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.MRBDistrictListItemAdapter;
import de.welmelor.mobile.managers.MrbConfigurationManager;
import de.welmelor.mobile.model.mrb.MRBConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class MRBListFragment extends AbstractFragment
        implements MRBDistrictListItemAdapter.DataSetChangeListener {

    /**
     * Non-null only between onResume and onPause.
     */
    @Nullable
    private Subscription mrbConfigurationSubscription;

    @Nullable
    private Subscription selectedRegionsSubscription;

    private RecyclerView listView;
    private MRBDistrictListItemAdapter adapter;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    // Cache for the regions we have last got from the selected regions subscription
    // We need this cache to apply the regions on re-creation / orientation change
    private SortedSet<String> selectedRegions = new TreeSet<>();


    public static @NonNull MRBListFragment newInstance() {
        return new MRBListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mrb_list, container, false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        listView = (RecyclerView) view.findViewById(R.id.mrb_district_list_view);
        listView.setLayoutManager(layoutManager);
        // At this point this only installs the touch listener; the adapter is created once a
        // configuration arrives.
        setupLayoutAndAdapter();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which creates the search view.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every configuration emission replaces the adapter, so its filter state is reset to what
        // the new adapter starts with.
        mrbConfigurationSubscription = MrbConfigurationManager.getInstance()
                .mrbConfigurationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MRBConfiguration>() {
                    @Override
                    public void call(MRBConfiguration mrbConfiguration) {
                        applyMRBConfiguration(mrbConfiguration);
                    }
                });

        selectedRegionsSubscription = MrbConfigurationManager.getInstance()
                .selectedRegions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SortedSet<String>>() {
                    @Override
                    public void call(SortedSet<String> regions) {
                        // Clearing and refilling keeps one set instance, and a null emission
                        // counts as an empty selection.
                        selectedRegions.clear();
                        if (regions != null) {
                            selectedRegions.addAll(regions);
                        }
                        // If no adapter exists yet, the regions are only cached, and
                        // applyMRBConfiguration applies them later.
                        currentlySelectedRegions(selectedRegions);
                    }
                });

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mrbConfigurationSubscription != null) {
            mrbConfigurationSubscription.unsubscribe();
            // Setting the field to null makes a repeated onPause a no-op, and onResume then
            // creates a fresh subscription.
            mrbConfigurationSubscription = null;
        }

        if (selectedRegionsSubscription != null) {
            selectedRegionsSubscription.unsubscribe();
            selectedRegionsSubscription = null;
        }
    }

    /**
     * Inflates the Menu for the Action Bar.
     *
     * @param menu         The appropriate menu item
     * @param menuInflater Can be used to inflate the Menu Resource XML file
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.mrb_options_menu, menu);

        searchMenuItem = menu.findItem(R.id.mrb_search_item);
        searchView =
                (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new QueryTextListener());
        searchView.setQueryHint(
                getResources().getString(R.string.mrb_search_hint_text));

        // Removes the magnifier icon from its parent layout, so the expanded field shows without
        // it.
        ImageView searchIconImageView =
                (ImageView) searchView.findViewById(R.id.search_mag_icon);
        ViewGroup imageParent = (ViewGroup) searchIconImageView.getParent();
        imageParent.removeView(searchIconImageView);
    }

    @Override
    public void setupLayoutAndAdapter() {
        // Touching the list takes focus away from the search field. Returning false leaves the
        // touch to the list, so scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                if (searchView != null && searchView.hasFocus()) {
                    searchView.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Stores the selection in the manager. A change caused by filtering also closes the search
     * view, which is assumed to exist because filtering starts from it.
     */
    @Override
    public void selectedDistrictsChanged(@NonNull List<String> selectedDistricts, boolean changedByFilterAction) {
        MrbConfigurationManager.getInstance().setSelectedRegions(selectedDistricts);
        if (changedByFilterAction) {
            searchView.clearFocus();
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
    }

    public void applyMRBConfiguration(@Nullable MRBConfiguration mrbConfiguration) {
        // Copies the cached set into a new list, so the adapter does not share the fragment's
        // cache. A null configuration keeps the current adapter.
        List<String> dummySelection = new ArrayList<>(selectedRegions);

        if (mrbConfiguration != null) {
            adapter = new MRBDistrictListItemAdapter(mrbConfiguration, dummySelection, getResources());
            adapter.addDataSetChangeListener(this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Regions that arrive before any configuration are ignored here but stay in the cache for the
     * next adapter.
     */
    public void currentlySelectedRegions(@NonNull SortedSet<String> regions) {
        if (adapter != null) {
            adapter.updateSelectedRegions(regions);
        }
    }

    /**
     * Query text listener implementation for the search view element.
     */
    private class QueryTextListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(@NonNull String queryText) {
            // Submitting hides focus and filters once more. Returning true marks the submit as
            // handled, so the search view's default action is skipped.
            MRBListFragment.this.searchView.clearFocus();
            if (MRBListFragment.this.adapter != null) {
                MRBListFragment.this.adapter.filterByQuery(queryText);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(@NonNull String queryText) {
            // Filters on every keystroke. Returning false leaves the default handling of the
            // search view in place.
            if (MRBListFragment.this.adapter != null) {
                MRBListFragment.this.adapter.filterByQuery(queryText);
            }
            return false;
        }
    }
}
