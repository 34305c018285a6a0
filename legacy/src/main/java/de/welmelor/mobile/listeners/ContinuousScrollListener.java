package de.welmelor.mobile.listeners;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;

/**
 * Endless list: asks for the next items ({@link #onLoadMore()}) once the last shown item comes within a few items of
 * the list's end, once per length of the list.
 */
public abstract class ContinuousScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private final StaggeredGridLayoutManager layoutManager;
    private final RecyclerViewItemAdapter adapter;
    private int itemCountAtLastLoad;

    public ContinuousScrollListener(StaggeredGridLayoutManager layoutManager, RecyclerViewItemAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = adapter.getItemCount();
        int lastVisible = -1;
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        if (itemCount > itemCountAtLastLoad && lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            itemCountAtLastLoad = itemCount;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
