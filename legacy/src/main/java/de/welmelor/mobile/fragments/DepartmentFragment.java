/*
 * Shows a department, or the homepage, as a staggered grid of items in a RecyclerView.
 * onViewCreated sets up the swipe layout, builds the layout manager, adapter and ad view
 * repository, and registers a local broadcast receiver. It then calls loadContent, which needs
 * that adapter and receiver to exist. loadContent resolves the department id from the fragment
 * arguments, a deep-link URI or a homepage fallback, clears the adapter and hands the loading work
 * to a new DataSource. Pausing may cancel that load, and resuming then starts it again;
 * onDestroyView releases the source and unregisters the receiver.
 */
package de.welmelor.mobile.fragments;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.activities.DepartmentActivity;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.helper.web.WebViewRepository;
import de.welmelor.mobile.listeners.MrbUpdatedReceiver;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.configuration.ConfigData;
import de.welmelor.mobile.model.configuration.Navigation;
import de.welmelor.mobile.model.enums.DepartmentType;
import de.welmelor.mobile.model.enums.DisplayedAdType;
import de.welmelor.mobile.model.enums.RecyclerViewAdapterOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

/**
 * A generic fragment displaying a RecyclerView with some data.
 * Mainly used for listing child ressorts of displaying news articles for a ressort.
 *
 */
public class DepartmentFragment extends AbstractFragment {

    private MrbUpdatedReceiver mrbUpdatedReceiver;
    private DataSource source;
    private RecyclerView recyclerView;
    /**
     * Set in onPause from the shared AdHelper state; while it is true, onPause does not cancel
     * loading and onResume does not reload.
     */
    private boolean adDisplayedOnPause;
    /**
     * Result of cancelLoading from the last onPause; onResume reloads only when this is true.
     */
    private boolean loadingHasBeenCancelled = false;
    private View rootView;
    /**
     * Title shown in the activity. loadContent sets it from the arguments, a deep-link parameter
     * or the navigation configuration, and replaces it with the homepage title when no department
     * id resolves.
     */
    public String fragmentTitle = "";
    private AdViewRepository adViewRepository; // to manage all visible adViews on this page

    /**
     * Set only for the homepage, and only when the configured maximum age is positive; while it is
     * null, isExpired returns false.
     */
    private @Nullable Date expirationDate;

    private StaggeredGridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_department, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.departmentRecyclerView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.department_progress_bar);
        progressBar.setIndeterminate(true);


        return rootView;

    }



    @Override
    public void setupLayoutAndAdapter() {

        adViewRepository = new AdViewRepository();

        // The initial span count comes from a resource integer; setOrientation later overrides it
        // with 1 or 2.
        layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.recyclerview_column_count), StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initItemDecoration(recyclerView, false);

        recyclerViewItemAdapter = new RecyclerViewItemAdapter(getActivity(), adViewRepository);
        recyclerView.setAdapter(recyclerViewItemAdapter);

        // On this first setup the source field is still null; loadContent passes each new
        // DataSource to the receiver through setDataSource.
        mrbUpdatedReceiver = new MrbUpdatedReceiver(getContext(), recyclerViewItemAdapter, source, getDepartmentName(), rootView);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((mrbUpdatedReceiver),
                new IntentFilter(getResources().getString(R.string.mrb_update_broadcast))
        );
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initSwipeLayout(R.id.swipe_container);
        WebViewRepository.clearWebViewRepository();
        setupLayoutAndAdapter();
        loadContent();
    }

    /**
     * Works out which department to show and starts loading it. It is called from onViewCreated
     * and again from onResume after a cancelled load, and each call replaces source with a fresh
     * DataSource.
     */
    public void loadContent() {
        Uri intentData = getActivity().getIntent().getData();
        Bundle args = getArguments();
        String id;
        DepartmentType type;
        expirationDate = null; // no expiration date by default

        if (args != null) {
            // department from within the app
            id = args.getString(getResources().getString(R.string.path_host_department));
            // The title is taken unchanged from the "ActivityTitle" argument and may be null.
            fragmentTitle = args.getString("ActivityTitle");


        } else if (intentData != null) {
            // app opened from a deep link

            AppUrlInformation urlInformation = ModelHelper.getInformationFromAppUrl(intentData.getPath());
            id = urlInformation.id;

            // A deep-link id may carry a URL-encoded title, e.g. "123&title=Sport+News" splits
            // into id "123" and title "Sport News".
            String [] splitted = id.split("&title=");
            if (splitted.length > 1) {
                // found encoded title in parameter and use it as title name
                id = splitted[0];
                String titleEncoded = "";
                try {
                    titleEncoded = URLDecoder.decode(splitted[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("DF_Deep_Link_Parsing", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.e("DF_Deep_Link_Parsing", e.toString());
                }
                // If decoding throws, the error is logged and the title becomes an empty string.
                fragmentTitle = titleEncoded;
            } else {
                // search the title name from the ressort list in configuration

                List<Navigation> navigation = SZdeApplication.getConfiguration(getActivity()).getNavigation();
                // Compares the id with the last path segment of each configured navigation entry
                // and takes the title of the first match; with no match, fragmentTitle keeps its
                // previous value.
                navigationLoop:
                for (Navigation nav : navigation) {
                    for (ConfigData data : nav.getData()) {
                        String[] dataIdParts = data.getUrl().split("/");
                        // For a URL such as "/ressort/456" the segment compared is "456".
                        String dataId = dataIdParts[dataIdParts.length-1];
                        if (dataId.equals(id)) {
                            fragmentTitle = data.getTitle();
                            break navigationLoop;
                        }
                    }
                }
            }

        } else {
            // With neither arguments nor intent data, the homepage is shown.
            id = "0";
        }

        // A null id from the arguments is treated like "0". Both select the homepage and overwrite
        // any title found above.
        if (id == null || id.equals("0")) {
            type = DepartmentType.DEPARTMENT_TYPE_HOMEPAGE;
            fragmentTitle = getString(R.string.title_activity_homepage);
        } else {
            type = DepartmentType.DEPARTMENT_TYPE_RESSORT;
        }

        // perform complete clear to remove all old items and set type again
        RecyclerViewAdapterOperationContainer reset = new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_CLEAR);
        // Clearing first keeps the items of a previously loaded department from mixing with the
        // new ones when loadContent runs again.
        recyclerViewItemAdapter.getItemInsertionStream().onNext(reset);

        getActivity().setTitle(fragmentTitle);

        // The homepage is requested by the literal key "homepage", a department by its id.
        String url = (type == DepartmentType.DEPARTMENT_TYPE_HOMEPAGE) ? "homepage" : id;

        source = new DataSource(recyclerViewItemAdapter, recyclerView, this, swipeLayout, adViewRepository, progressBar);
        source.loadAndBuildRessort(url, getActivity());

        // Keeps the broadcast receiver pointed at the source that is currently loading.
        mrbUpdatedReceiver.setDataSource(source);

        if (type == DepartmentType.DEPARTMENT_TYPE_HOMEPAGE) {
            // Example: a maximum age of 300 seconds gives an expiration 300000 ms after now; zero
            // or a negative value leaves expirationDate null.
            int timeInSec = SZdeApplication.getConfiguration(getContext()).getMaxHomepageAgeInSeconds();

            if (timeInSec > 0) {
                Long time = new Date().getTime() + (timeInSec * 1000);
                this.expirationDate = new Date(time);
            }
        }
    }

    @Override
    public boolean isDataStillLoading() {
        // Delegates to the current source, so this must not be called before loadContent has
        // created one.
        return this.source.dataStillLoading();
    }



    /**
     * Portrait gets one column and every other orientation gets two. The title is then reapplied
     * and a refresh operation is pushed through the adapter's insertion stream.
     */
    public void setOrientation(int ORIENTATION) {

        int spanCount;
        if(ORIENTATION == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }

        layoutManager.setSpanCount(spanCount);

        setTitle();

        // refresh to layout ads
        RecyclerViewAdapterOperationContainer container = new RecyclerViewAdapterOperationContainer(RecyclerViewAdapterOperation.ADAPTER_OPERATION_REFRESH);
        recyclerViewItemAdapter.getItemInsertionStream().onNext(container);

    }

    /**
     * Assumes the host is a DepartmentActivity. While its toolbar shows the logo, the homepage
     * title is used instead of fragmentTitle.
     */
    private void setTitle() {
        DepartmentActivity departmentActivity = (DepartmentActivity) getActivity();
        AppToolbarHelper toolbarHelper = departmentActivity.getAppToolbarHelper();

        if (toolbarHelper.isLogoShown()) {
            getActivity().setTitle(getString(R.string.title_activity_homepage));
        } else {
            getActivity().setTitle(fragmentTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewHelper.destroyConnectivityBroadcastReceiver(this);

        adViewRepository.onPauseAdViews();
        // Loading keeps running while an ad is on screen, so it is cancelled only when AdHelper
        // reports no displayed ad type.
        adDisplayedOnPause = (AdHelper.getInstance().displayedAdType != DisplayedAdType.NONE);
        if (!adDisplayedOnPause) {
            loadingHasBeenCancelled = source.cancelLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(fragmentTitle);

        // Only a load that onPause actually cancelled is restarted, and loadContent rebuilds the
        // list from scratch.
        if (loadingHasBeenCancelled && !adDisplayedOnPause) {

            loadContent();
        }
        adViewRepository.onResumeAdViews();
        adDisplayedOnPause = false;
    }

    public boolean isExpired() {
        // True only once the current time is strictly after the expiration date; a fragment
        // without one never expires.
        return this.expirationDate != null && new Date().after(this.expirationDate);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The source is released before the receiver that references it is unregistered and
        // dropped.
        source.destroyDataSource();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mrbUpdatedReceiver);
        mrbUpdatedReceiver = null;
    }

    /**
     * Repeats the id resolution of loadContent without the title lookup and returns the key given
     * to the broadcast receiver. For the homepage it returns "homepage" and also sets
     * fragmentTitle to the homepage title; otherwise it returns the id with any "&title=" suffix
     * removed, e.g. "123&title=X" gives "123".
     */
    @NonNull
    private String getDepartmentName() {

        Uri intentData = getActivity().getIntent().getData();
        Bundle args = getArguments();
        String id;
        DepartmentType type;

        if (args != null) {
            // department from within the app
            id = args.getString(getResources().getString(R.string.path_host_department));
        } else if (intentData != null) {
            // app opened from a deep link


            AppUrlInformation urlInformation = ModelHelper.getInformationFromAppUrl(intentData.getPath());
            id = urlInformation.id.split("&title=")[0];

        } else {
            id = "0";
        }

        if (id == null || id.equals("0")) {
            type = DepartmentType.DEPARTMENT_TYPE_HOMEPAGE;
            fragmentTitle = getString(R.string.title_activity_homepage);
        } else {
            type = DepartmentType.DEPARTMENT_TYPE_RESSORT;
        }
        if (type == DepartmentType.DEPARTMENT_TYPE_HOMEPAGE) {
            id = "homepage";
        }
        return id;
    }

}
