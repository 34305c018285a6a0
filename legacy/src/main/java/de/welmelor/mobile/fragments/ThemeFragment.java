/*
 * Shows the content stream of one theme in a single-column RecyclerView. onCreateView inflates the
 * layout and creates the adapter. onViewCreated takes the theme id from the intent's "id" extra
 * or, failing that, from the intent's data path, and loadContent hands the adapter, views and ad
 * repository to a DataSource that loads the theme stream continuously. As the stream's error
 * handler, the fragment shows a connectivity warning, and redoLastOperation simply loads the
 * content again.
 */
package de.welmelor.mobile.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.enums.PageStreamType;

import java.util.Collections;

public class ThemeFragment extends AbstractFragment implements DataSource.DataSourceContinuousStreamErrorHandler {


    public static final String LOGGING_TAG = ThemeFragment.class.toString();
    protected RecyclerView recyclerView;
    protected AdViewRepository adViewRepository = new AdViewRepository() ;
    private String themeId;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view returned by the superclass is ignored; this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // progressBar and recyclerViewItemAdapter are inherited fields that loadContent passes to
        // DataSource, so setupLayoutAndAdapter must run before loadContent.
        progressBar = (ProgressBar) rootView.findViewById(R.id.theme_progress_bar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.themeRecyclerView);
        setupLayoutAndAdapter();
        return rootView;
    }

    @Override
    public void setupLayoutAndAdapter() {
        // A staggered grid with a single vertical span lays items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerViewItemAdapter = new RecyclerViewItemAdapter(getActivity(), adViewRepository);
        recyclerView.setAdapter(recyclerViewItemAdapter);
    }

    /**
     * Redraws every item, then scrolls to the top one second later on the main looper, so the
     * scroll happens after the re-layout.
     */
    public void setOrientation() {
        recyclerViewItemAdapter.notifyDataSetChanged();
        Handler webviewDelayHandler = new Handler(SZdeApplication.getAppContext().getMainLooper());
        webviewDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 1000);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeLayout(R.id.swipe_container);

        Bundle intentExtras = getActivity().getIntent().getExtras();
        Uri intentData = getActivity().getIntent().getData();

        String contentId = null;
        if (intentExtras != null) {
            contentId = intentExtras.getString("id");
        }

        // An explicit "id" extra wins over the data path; with neither, nothing is loaded and only
        // an error is logged.
        if (contentId != null) {
            themeId = contentId;
            loadContent();
        } else if (intentData != null && intentData.getPath() != null) {
            AppUrlInformation appUrlInformation = ModelHelper.getInformationFromAppUrl(intentData.getPath());
            themeId = appUrlInformation.id;
            loadContent();
        } else {
            Log.e(LOGGING_TAG, "No content id provided to load in theme activity");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void loadContent() {
        // A new DataSource is created on every call, including retries, and the single theme id is
        // wrapped in a one-element list.
        DataSource dataSource = new DataSource(recyclerViewItemAdapter, recyclerView,this, swipeLayout, adViewRepository, progressBar);
        dataSource.continuousLoad(PageStreamType.PAGE_STREAM_TYPE_THEME, Collections.singletonList(themeId), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The connectivity receiver is torn down on every pause.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
    }



    /*
    DataSourceContinuousStreamErrorHandler
     */
    @Override
    public void onNoDataAvailable() {
    }

    @Override
    public void noNetworkConnectivity() {
       // Shows the warning inside the no_network_warning_parent view, passing this fragment as
       // handler and the method name "redoLastOperation", which reloads the content below.
       ViewHelper.showNoConnectivityWarning(this, R.id.no_network_warning_parent, (DataSource.DataSourceContinuousStreamErrorHandler) this,"redoLastOperation");

    }

    @Override
    public Context provideContext() {
        return getActivity();
    }

    @Override
    public void redoLastOperation() {
        loadContent();
    }

}
