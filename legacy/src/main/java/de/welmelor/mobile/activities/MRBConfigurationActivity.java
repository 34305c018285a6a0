/*
 * Shows a tabbed view pager for a region configuration that MrbConfigurationManager loads
 * asynchronously, and keeps the user's selected regions in step with that manager. onCreate
 * inflates the layout and toolbar; the pager is built there only if no connectivity warning
 * appeared and a configuration is already held, otherwise the first non-null configuration from
 * the manager's observable builds it. onStart requests a fetch, subscribes to the configuration
 * and selected-region streams, and seeds the selection from shared preferences or the
 * configuration's defaults. onStop saves the mirrored selection, sends a local broadcast and
 * unsubscribes both streams.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.adapters.MRBViewPagerAdapter;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.managers.MrbConfigurationManager;
import de.welmelor.mobile.managers.SharedPreferencesManager;
import de.welmelor.mobile.model.mrb.MRBConfiguration;

import java.util.SortedSet;
import java.util.TreeSet;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class MRBConfigurationActivity extends AbstractActivity {

    /**
     * Class.toString() yields "class " followed by the fully qualified name, and that string is
     * the log tag.
     */
    private static final String LOGGING_TAG = MRBConfigurationActivity.class.toString();

    /**
     * Last configuration delivered by the manager: null until the first delivery and reset to null
     * on a stream error. Its change from null to non-null is what builds the pager, and
     * storeSelectedRegions only saves while it is non-null.
     */
    @Nullable
    private MRBConfiguration mrbConfiguration;
    /**
     * Kept so onStop can unsubscribe; set to null afterwards so a repeated stop skips the
     * unsubscribe.
     */
    @Nullable
    private Subscription mrbConfigSubscription;
    @Nullable
    private Subscription mrbSelectedRegionsSubscription;

    /**
     * Local mirror of the manager's selected regions, replaced on every emission; the TreeSet
     * keeps names sorted and unique. It is what onStop writes to shared preferences.
     */
    @NonNull
    private final SortedSet<String> namesOfSelectedRegions = new TreeSet<>();

    /**
     * Null until finishOnCreate runs, which is why updateMRBConfiguration checks it before
     * notifying the adapter.
     */
    private ViewPager viewPager;

    // not used here, all retrieve and update actions are executed in the mrb config manager -> all updates in adapter
    @Override
    public void onRefreshActivityLayout() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a load whose result arrives through the observable subscribed on the next line.
        MrbConfigurationManager.getInstance().fetchMRBConfiguration();

        // Results are moved to the main thread because the callbacks build and update views.
        mrbConfigSubscription = MrbConfigurationManager.getInstance().mrbConfigurationObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MRBConfiguration>() {
            @Override
            public void call(MRBConfiguration mrbConfig) {
                // The old field is compared before it is overwritten, so the pager is built only
                // on a null-to-non-null change. After an error resets the field, the next
                // configuration runs finishOnCreate again and installs a new adapter.
                if (mrbConfiguration == null && mrbConfig != null)
                    // after loading and parsing the data change the view
                    finishOnCreate();
                // update view pager
                mrbConfiguration = mrbConfig;
                updateMRBConfiguration(mrbConfig);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the configuration is dropped, so restoreSelectedRegions can only use
                // stored preferences or publish an empty set.
                mrbConfiguration = null;
                updateMRBConfiguration(mrbConfiguration);
            }
        });
        // No observeOn here, so this callback runs on whatever thread the manager emits on. Both
        // subscriptions exist before restoreSelectedRegions is called below, so an emission the
        // manager makes for the restored set can reach the mirror.
        mrbSelectedRegionsSubscription = MrbConfigurationManager.getInstance().selectedRegions().subscribe(new Action1<SortedSet<String>>() {
            @Override
            public void call(@Nullable SortedSet<String> names) {
                // Clearing before adding replaces the selection instead of merging it; a null
                // emission leaves the set empty.
                namesOfSelectedRegions.clear();
                if (names != null) {
                    namesOfSelectedRegions.addAll(names);
                }
            }
        });
        // initially we get the saved regions or if not available the default subdistricts
        restoreSelectedRegions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // we store the selected regions and send local broadcast to show snack bar which confirms modifier changes
        storeSelectedRegions();
        // Unsubscribing comes after storeSelectedRegions, so the mirror still holds the latest
        // selection when it is saved.
        if (mrbConfigSubscription != null) {
            mrbConfigSubscription.unsubscribe();
            mrbConfigSubscription = null;
        }
        if (mrbSelectedRegionsSubscription != null) {
            mrbSelectedRegionsSubscription.unsubscribe();
            mrbSelectedRegionsSubscription = null;
        }
    }


    /**
     * Set in onCreate. When true, onCreate does not build the pager and the onStop broadcast asks
     * for no snackbar.
     */
    private boolean connectivityWarningShown = false;

    // we use the onCreate to create the loading view and show connectivity warnings if any
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's layout is inflated into the base content frame, which also receives any
        // connectivity message.
        ViewGroup par = findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_mrb_configuration, par);

        getAppToolbarHelper().setShouldCollapseOnScroll(false);
        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        getAppToolbarHelper().initToolbar();
        getAppToolbarHelper().updateTitleViews();
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        // Returns whether a no-connectivity message was placed into the frame.
        connectivityWarningShown = ViewHelper.showNoConnectivityMessageInViewGroup(par, inflater, this);

        // if everything is fine and we have a mrb config we call finish on create
        if (!connectivityWarningShown && mrbConfiguration != null)
            finishOnCreate();
    }

    /**
     * Sets the title, creates a fresh adapter on the pager and links the tabs to it. Each call
     * replaces the previous adapter.
     */
    private void finishOnCreate() {
        setTitle(R.string.mrb_toolbar_title_text);

        viewPager = findViewById(R.id.mrb_view_pager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.mrb_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }


    private void setupViewPager(@NonNull ViewPager viewPager) {
        // The adapter gets only the fragment manager and resources, and no configuration. Later
        // changes reach it through notifyDataSetChanged in updateMRBConfiguration.
        MRBViewPagerAdapter adapter = new MRBViewPagerAdapter(getSupportFragmentManager(), getResources());
        viewPager.setAdapter(adapter);
    }


    // if we got new data from the server then we notify the view pager adapter
    private void updateMRBConfiguration(@Nullable MRBConfiguration configuration) {
        // The selection is restored first, so a configuration that arrives when nothing is stored
        // publishes its default subdistricts before the pager refreshes.
        restoreSelectedRegions();
        // the view pager only exists once a configuration has been received
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The cast holds because setupViewPager is the only place in this class that sets an
            // adapter.
            MRBViewPagerAdapter adapter = (MRBViewPagerAdapter) viewPager.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A stored set, even an empty one, takes priority; defaults are used only when nothing is
     * stored. For example, stored null with a configuration holding {A, B} publishes {A, B}, while
     * stored {} publishes {} and ignores the defaults. With neither a stored set nor a
     * configuration, an empty set is published.
     */
    private void restoreSelectedRegions() {
        //read regions from sharedPrefs
        SortedSet<String> restoredSelectedSubdistricts = new TreeSet<>();
        SortedSet<String> storedSelectedSubdistricts = SharedPreferencesManager.MrbConfiguration.restoreSelectedRegions();
        if (storedSelectedSubdistricts == null) {
            if (mrbConfiguration != null)
                restoredSelectedSubdistricts.addAll(mrbConfiguration.getNamesOfDefaultSubdistricts());
        } else {
            restoredSelectedSubdistricts.addAll(storedSelectedSubdistricts);
        }
        MrbConfigurationManager.getInstance().setSelectedRegions(restoredSelectedSubdistricts);
    }

    private void storeSelectedRegions() {
        // Without a configuration nothing is saved and no broadcast is sent, so the current
        // selection is dropped.
        if (mrbConfiguration == null) {
            Log.d(LOGGING_TAG, "storeSelectedRegions requested but considering the mrbConfig has not yet been obtained, tis not very likely we have any selected regions to save");
        } else {
            // store selected regions
            SharedPreferencesManager.MrbConfiguration.storeSelectedRegions(namesOfSelectedRegions);
            //prepare broadcast
            Intent mrbIntent = new Intent(getResources().getString(R.string.mrb_update_broadcast));
            // The snackbar flag is the inverse of connectivityWarningShown: true unless onCreate
            // showed a no-connectivity message.
            mrbIntent.putExtra(getResources().getString(R.string.mrb_show_snackbar), !connectivityWarningShown);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mrbIntent);
        }
    }

}
