/*
 * Shows the results for a search query in a one-column list that a DataSource fills, with
 * swipe-to-refresh to reload it. onCreate reads the query from an ACTION_SEARCH intent. If the
 * query is accepted as a debugging passphrase, it broadcasts it locally and closes instead of
 * searching. search() wires the list, adapter, refresh listener and data source together and
 * starts loading. The query field is shared by search, the refresh listener, state saving and
 * onNewIntent. When the data source reports no network, a warning is shown that is given
 * redoLastOperation by name, and that method runs search again.
 */
package de.welmelor.mobile.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.IQDDebuggingModeHelper;
import de.welmelor.mobile.model.enums.PageStreamType;

import java.util.Collections;

/** Activity showing the current search. */
public class SearchActivity extends AbstractActivity implements DataSource.DataSourceContinuousStreamErrorHandler {

    /** The restoration key for the current {@link #query}. */
    private static final String RESTORATION_KEY_QUERY = "query";

    /** The adview repository. */
    private AdViewRepository adViewRepository;

    /** The adapter showing search items. */
    private RecyclerViewItemAdapter adapter;

    /** The data source. */
    private DataSource dataSource;

    /** The current search query. */
    private String query;

    /**
     * Init the instance and its member fields.
     */
    public SearchActivity() {

        // Created once per instance so that the adapter and the data source built in search()
        // share the same repository.
        adViewRepository = new AdViewRepository();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout is inflated into the inherited content frame, not set as the content view.
        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_search, par);

        Intent searchIntent = getIntent();

        // Only a search intent triggers loading. Any other launch leaves the list empty but still
        // sets up the toolbar.
        if (Intent.ACTION_SEARCH.equals(searchIntent.getAction())) {

            query = searchIntent.getStringExtra(SearchManager.QUERY);

            // The passphrase check comes before search(), so a matching query is never searched.
            // The return skips the toolbar setup for the activity being finished.
            if (IQDDebuggingModeHelper.doesAcceptPassphrase(query)) {

                String actionName = getResources().getString(R.string.show_iqd_debuggung_mode_dialog_action);

                Intent intent = new Intent(actionName);
                intent.putExtra(SearchManager.QUERY, query);

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                finish();

                return;
            }

            search();
        }

        this.getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        this.getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        this.getAppToolbarHelper().initToolbar();

    }

    /** Perform a search with the current {@link #query}. */
    private void search() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);

        // One span with vertical orientation gives a single scrolling column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.search_progressBar);

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        swipeLayout.setColorSchemeResources(R.color.szgreen, R.color.middle_grey);

        // Inside the anonymous listener, this would be the listener, so the activity is captured
        // to serve as the error handler.
        final SearchActivity activity = this;

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The listener reads adapter, dataSource and query when the swipe happens, so it
                // uses whatever the latest search() assigned. The adapter is emptied before the
                // reload starts.
                adapter.clearAdapter();
                adapter.notifyDataSetChanged();

                dataSource.resetStreamCounter(PageStreamType.PAGE_STREAM_TYPE_SEARCH);
                dataSource.continuousLoad(PageStreamType.PAGE_STREAM_TYPE_SEARCH, Collections.singletonList(query),
                        activity);
            }
        });

        // Each call to search() replaces the adapter and the data source with new instances bound
        // to the same list.
        adapter = new RecyclerViewItemAdapter(this, adViewRepository);

        recyclerView.setAdapter(adapter);

        dataSource = new DataSource(adapter, recyclerView, null, swipeLayout, adViewRepository, progressBar);

        // The single query is wrapped in a one-element list, and this activity receives the
        // stream's error callbacks.
        dataSource.continuousLoad(PageStreamType.PAGE_STREAM_TYPE_SEARCH, Collections.singletonList(query), this);

        setTitle(query);

        // Close the drawer if it is open.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();

    }

    /**
     * Restarts with getIntent(), which onNewIntent updates, so the restarted screen repeats the
     * latest search.
     */
    @Override
    public void onRefreshActivityLayout() {

        finish();
        startActivity(getIntent());

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Destroying the receiver.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // The query is kept across re-creation. Restoring happens after onCreate, so only later
        // refreshes and retries use the restored value.
        outState.putString(RESTORATION_KEY_QUERY, query);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        query = savedInstanceState.getString(RESTORATION_KEY_QUERY);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Non-search intents are ignored. setIntent keeps getIntent() in step with the query for
        // onRefreshActivityLayout.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            setIntent(intent);
            query = intent.getStringExtra(SearchManager.QUERY);
            search();
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes this screen directly instead of using the default handling.
        finish();
    }

    @Override
    public void onNoDataAvailable() {
    }

    @Override
    public void noNetworkConnectivity() {

        // The retry callback is passed as the method name "redoLastOperation", so renaming that
        // method would break the retry.
        ViewHelper.showNoConnectivityWarning(this, R.id.no_network_warning_parent, this, "redoLastOperation");
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void redoLastOperation() {

        // Rebuilds everything through search() rather than reusing the old data source.
        search();
    }

}
