/*
 * Displays the news ticker stream in a RecyclerView that DataSource fills, and adds pages that the
 * polling service pushes through a local broadcast. onResume reloads the stream from the start and
 * registers the broadcast receiver and the swipe-to-refresh listener; onPause removes both.
 * refresh scrolls to the top, posts a reload 100 ms later and resets the notification badge. A
 * polling broadcast prepends its teasers and, if the list is at the top, schedules a badge reset
 * after RESET_BADGE_INTERVAL. All delayed work goes through mHandler, which onDestroy empties.
 */
package de.welmelor.mobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.teaser.TimeTeaser;
import de.welmelor.mobile.model.enums.PageStreamType;
import de.welmelor.mobile.services.NewsscannerPollingService;

import java.util.Date;

@SuppressWarnings("unchecked")
public class NewsscannerActivity extends AbstractActivity implements DataSource.DataSourceContinuousStreamErrorHandler {


    /**
     * Delay in milliseconds (5 s) before the badge is reset after polled items arrive, or after
     * refresh(true).
     */
    private static final int RESET_BADGE_INTERVAL = 5000;

    private DataSource dataSource;
    /**
     * One repository shared by the adapter and the DataSource built in onCreate.
     */
    private AdViewRepository adViewRepository = new AdViewRepository();

    // Views
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerViewItemAdapter adapter;

    // Layout manager
    private RecyclerView.LayoutManager layoutManager;
    // handler used to wait until the activity is scrolled up before resetting the badge
    private final Handler mHandler = new Handler();
    // lets the text in the notification center icon be resetted and updated after a getPageByType-Response is received if activity's listview is scrolled up
    // wait till the animation is finished and then reset the badge
    private Runnable resetBadgeRunnable = new Runnable() {
        // The same instance is posted from refresh and from polling insertions, so several resets
        // can be queued; onDestroy removes them all at once.
        @Override
        public void run() {
            NewsscannerPollingService.getInstance().resetBadge(NewsscannerActivity.this.getApplicationContext());
        }
    };

    /**
     * Non-null only between registerNewsscannerBroadcastReceiver and
     * deregisterNewsscannerBroadcastReceiver.
     */
    private BroadcastReceiver messageReceiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh empty Bundle is passed, so the base class never sees the saved state.
        super.onCreate(new Bundle());

        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_newsscanner, par);
        ViewGroup parent = (ViewGroup) findViewById(R.id.newsscannerRootLayout);
        // The splash layout and preloading ad appear only while the application's
        // splashscreenDisplayed flag is false.
        if (!((SZdeApplication) getApplication()).splashscreenDisplayed) {
            inflater.inflate(R.layout.splash, parent);
            AdHelper.getInstance().showPreloadingAd(this);
        }

        //layout
        recyclerView = (RecyclerView) findViewById(R.id.newsscannerRecyclerView);
        // One vertical span; getFirstVisibleItemPosition casts to this layout manager type.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.newsscanner_progress_bar);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.szgreen, R.color.middle_grey);

        // populate data to listview
        adapter = new RecyclerViewItemAdapter(this, adViewRepository);
        adapter.setCheckForDuplicates(true);
        recyclerView.setAdapter(adapter);
        // The DataSource loads into the adapter and works with the swipe layout and progress bar.
        dataSource = new DataSource(adapter, recyclerView, null, swipeLayout, adViewRepository, progressBar);

        setTitle(getString(R.string.title_activity_ticker));
        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        getAppToolbarHelper().initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageReceiver = null;
        // This drops any pending callbacks, including the badge reset, before the runnable is cleared.
        mHandler.removeCallbacksAndMessages(null);
        resetBadgeRunnable = null;
        adapter = null;
    }


    @Override
    public void onRefreshActivityLayout() {
        // Restarts the activity with its original intent. redoLastOperation also lands here.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records this class as the last activity on every pause.
        SZdeApplication.saveData("lastActivityName", this.getClass().getName());
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
        // The refresh listener lives only while the activity is resumed; onResume installs a new
        // one.
        swipeLayout.setOnRefreshListener(null);
        deregisterNewsscannerBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list from scratch and resets the badge without delay.
        refresh(false);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        registerNewsscannerBroadcastReceiver();
    }


    /**
     * Scrolls to position 0 at once. After 100 ms it clears the adapter, resets the newsscanner
     * stream counter and restarts continuousLoad with this activity as the error handler. With
     * true the badge reset waits 5000 ms, with false it runs on the next handler pass. In this
     * class it is only called with false.
     */
    private void refresh(boolean resetBadgeDelayed) {
        layoutManager.scrollToPosition(0);
        final NewsscannerActivity activity = NewsscannerActivity.this;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.clearAdapter();
                adapter.notifyDataSetChanged();
                // The counter is reset before continuousLoad, so the reload starts the stream at
                // its beginning.
                dataSource.resetStreamCounter(PageStreamType.PAGE_STREAM_TYPE_NEWSSCANNER);
                dataSource.continuousLoad(PageStreamType.PAGE_STREAM_TYPE_NEWSSCANNER, null, activity);
            }
        }, 100);
        if (resetBadgeDelayed) {
            mHandler.postDelayed(resetBadgeRunnable, RESET_BADGE_INTERVAL);
        } else {
            mHandler.post(resetBadgeRunnable);
        }
    }


    /**
     * A null page is ignored. An empty page skips the insertion but still checks the scroll
     * position. A badge reset is scheduled only when the first visible position is exactly 0. An
     * empty list yields NO_POSITION (-1), so it schedules none.
     */
    private void insertTeasersFromPolling(@Nullable Page pageVal) {
        if (pageVal != null) {
            // Create seperate "Abfüllcontainer" which inserts the data at top of the list
            if (!pageVal.getDisplayables().isEmpty()) {
                // The container places the polled displayables at the head of the list.
                RecyclerViewAdapterOperationContainer container = RecyclerViewAdapterOperationContainer.insertionContainerForItemsAtTop(pageVal.getDisplayables());
                dataSource.updateInsertionStreamWithOperationContainer(container);
                // Runs after the insertion so the relative times of recent teasers are redrawn.
                updateTime();
            }

            // get first visible item index
            int firstVisibleItem = getFirstVisibleItemPosition();

            // check if activity scrolled to top
            if (firstVisibleItem == 0) {
                // there can be more response delivered by getPageByType() request so we have to wait some time till everything is updated before resetting badge
                mHandler.postDelayed(resetBadgeRunnable, RESET_BADGE_INTERVAL);
                // scroll to top so the user can be sure to see the new entry
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * Rebinds every TimeTeaser aged 1 to 30 whole minutes. The age uses integer division: 90 s
     * gives 90000/1000/60 = 1, so it is rebound; 45 s gives 0, and 31 minutes gives 31, so neither
     * is. A teaser dated in the future gives a negative value and is skipped.
     */
    private void updateTime() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Displayable displayable = adapter.getItem(i);
            if (displayable instanceof TimeTeaser) {
                TimeTeaser timeTeaser = (TimeTeaser) displayable;
                Date teaserDate = timeTeaser.getDate().get();
                Date now = new Date();
                long diff = (now.getTime() - teaserDate.getTime()) / 1000 / 60;
                if (diff > 0 && diff <= 30) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Returns the first visible item index.
     */
    private int getFirstVisibleItemPosition() {
        // Passing null lets the layout manager allocate an array with one entry per span. With one
        // span, only index 0 matters.
        int[] firstVisibleItemsPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
        return firstVisibleItemsPositions.length == 0 ? RecyclerView.NO_POSITION : firstVisibleItemsPositions[0];
    }


    private void deregisterNewsscannerBroadcastReceiver() {
        // Called from onPause, and messageReceiver is then null until the next onResume registers
        // a new one.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        messageReceiver = null;
    }


    private void registerNewsscannerBroadcastReceiver() {
        // A new receiver is created on every resume.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                Page pageVal;
                if (extras != null) {
                    // This receiver only accepts Page objects generated by NewsscannerPollingService
                    pageVal = extras.getParcelable("NewsscannerPollingMessage");
                    insertTeasersFromPolling(pageVal);
                }
            }
        };
        // Only local broadcasts with the action "NewsscannerMessage" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("NewsscannerMessage"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        // define animation when this activity gets sent to background
        overridePendingTransition(R.anim.fallover, R.anim.rollup);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onNoDataAvailable() {
        // do nothing here
    }

    @Override
    public void noNetworkConnectivity() {
        // Passes this activity and the method name redoLastOperation, which restarts the activity
        // through onRefreshActivityLayout.
        ViewHelper.showNoConnectivityWarning(this, R.id.no_network_warning_parent, this, "redoLastOperation");
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void redoLastOperation() {
        onRefreshActivityLayout();
    }
}
