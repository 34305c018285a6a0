/*
 * Base for fragments that show items in a RecyclerView fed by a RecyclerViewItemAdapter inside a
 * pull-to-refresh layout. Subclasses build the layout manager and adapter in
 * setupLayoutAndAdapter. resetRecyclerViewAdapter calls that method, then pushes a clear operation
 * into the adapter's insertion stream. A swipe asks the hosting activity to refresh only when the
 * activity is a RefreshableActivity and isDataStillLoading is false; otherwise the spinner is
 * stopped. Subclasses share the swipeLayout, progressBar and recyclerViewItemAdapter fields and
 * must set the adapter before resetting it.
 */
package de.welmelor.mobile.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.decorator.GapItemDecoration;
import de.welmelor.mobile.interfaces.RefreshableActivity;
import de.welmelor.mobile.model.enums.RecyclerViewAdapterOperation;

public abstract class AbstractFragment extends Fragment {

    protected SwipeRefreshLayout swipeLayout;
    protected ProgressBar progressBar;
    protected RecyclerViewItemAdapter recyclerViewItemAdapter;


    /**
     * handles adapter & layoutManager initialisation of recyclerview.
     */
    public abstract void setupLayoutAndAdapter();

    /**
     * Must run once the view exists, because it calls getView(). If the id is not in the layout,
     * the method does nothing.
     */
    protected void initSwipeLayout(int swipeLayoutId) {
        swipeLayout = (SwipeRefreshLayout) getView().findViewById(swipeLayoutId);
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh is handed to the activity. If the activity can't refresh, or data is
                    // still loading, the spinner started by the gesture is stopped so it doesn't
                    // keep spinning.
                    if (getActivity() instanceof RefreshableActivity && !isDataStillLoading()) {
                        ((RefreshableActivity) getActivity()).onRefreshActivityLayout();

                    } else {
                        stopRefreshing();
                    }
                }
            });
            swipeLayout.setColorSchemeResources(R.color.szgreen, R.color.middle_grey);
        }
    }

    /**
     * Default hook that reports no load in progress. Subclasses can override it to block swipe
     * refresh while they load.
     */
    public boolean isDataStillLoading() {
        return false;
    }

    /**
     * On a refresh the existing adapter is kept and only emptied. Otherwise the subclass first
     * recreates the layout manager and adapter, so the clear goes to the new adapter.
     */
    public void resetRecyclerViewAdapter(boolean isRefresh) {

        if (!isRefresh) {
            setupLayoutAndAdapter();

        }

        // fire clear operation to delete old data
        RecyclerViewAdapterOperationContainer clearOperationContainer = new RecyclerViewAdapterOperationContainer(
                RecyclerViewAdapterOperation.ADAPTER_OPERATION_CLEAR);

        // Needs recyclerViewItemAdapter to be set, either by an earlier setup or by the call
        // above.
        recyclerViewItemAdapter.getItemInsertionStream().onNext(clearOperationContainer);

    }

    /**
     * Each call adds one more GapItemDecoration, so calling it twice on the same view stacks two
     * decorations.
     */
    protected void initItemDecoration(RecyclerView recyclerView,boolean isTeaserCard){
        GapItemDecoration decor = new GapItemDecoration(isTeaserCard);
        recyclerView.addItemDecoration(decor);
    }

    public void stopRefreshing(){

        // Does nothing when no swipe layout was found.
        if(swipeLayout != null) {
            /**
             * stops the refresh animation after a short delay
             */
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    // Re-enables the layout as well, so later swipes can trigger a refresh again.
                    swipeLayout.setEnabled(true);
                }
            }, 100);

        }
    }
}
