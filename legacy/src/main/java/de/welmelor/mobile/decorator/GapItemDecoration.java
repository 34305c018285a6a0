/*
 * Supplies per-item spacing for a RecyclerView. Every item gets the list gap at left and right and
 * no top or bottom offset. Items whose view tag marks an escapism placement get the escapism gap
 * at left, right and top instead: the first placement gets double the top gap, and the last
 * placement gets the same gap at the bottom. Banner-tagged items get a bottom padding, but only
 * when the decoration was built with bannerGap set. All sizes are read from dimension resources
 * through the application context on every call.
 */
package de.welmelor.mobile.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.adapters.viewholder.ViewHolderBanner;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserEscapismPlacement;

public class GapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When false, banner items keep the default bottom offset of zero.
     */
    private boolean bannerGap;

    public GapItemDecoration(boolean bannerGap) {
        this.bannerGap = bannerGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
/*
		default offsets: left & right get the list gap,
		top & bottom stay empty; escapisms and banners
		change them based on the view tag */
		int leftOffset, rightOffset, topOffset, bottomOffset;
        Context context = SZdeApplication.getAppContext();
        leftOffset = rightOffset = context.getResources().getDimensionPixelOffset(R.dimen.listview_gap);
        topOffset = bottomOffset = 0;

        // A view with no tag returns null from getTag(), so the equals call throws; the catch then
        // keeps whatever offsets were assigned up to that point, including any escapism gaps set
        // before the layout-params cast.
        try {
            if (view.getTag().equals(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG) ||
                    view.getTag().equals(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_LAST) ||
                    view.getTag().equals(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_FIRST)) {
                leftOffset = rightOffset = topOffset = context.getResources().getDimensionPixelOffset(R.dimen.escapism_gap);
                int columnCount = context.getResources().getInteger(R.integer.recyclerview_column_count);

                // Example with an escapism gap of 8 px: the first placement gets top 16 and bottom
                // 0, the last gets top 8 and bottom 8, and other escapism items get top 8 and
                // bottom 0; left and right are 8 in each case.
                if (view.getTag().equals(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_LAST)) {
                    bottomOffset = topOffset;
                } else if (view.getTag().equals(ViewHolderTeaserEscapismPlacement.ESCAPISM_VIEWTAG_FIRST)) {
                    topOffset = 2 * topOffset;
                }

                // span position is checked but does not change the offsets
                StaggeredGridLayoutManager.LayoutParams manager = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (!manager.isFullSpan()) {
                    if (manager.getSpanIndex() == 0 && columnCount > 1) {
                    } else if (manager.getSpanIndex() >= 1) {
                    }
                }
            } else if (view.getTag().equals(ViewHolderBanner.BANNER_VIEWTAG) && bannerGap) {
                bottomOffset = context.getResources().getDimensionPixelOffset(R.dimen.teaser_padding_bottom);
            }
        } catch (Exception e) {
            // views without tag keep the default offsets
        }

        // Rect.set takes left, top, right, bottom, which differs from the order of the variable
        // declaration.
        outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);

    }
}
