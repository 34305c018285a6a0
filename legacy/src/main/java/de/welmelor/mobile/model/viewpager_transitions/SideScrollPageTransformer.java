package de.welmelor.mobile.model.viewpager_transitions;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**\ingroup q1
 * Transition animation, which fades the page and shifts the given view to the right while the
 * content is scrolled left.
 *
 */
public class SideScrollPageTransformer implements  ViewPager.PageTransformer {
    private int viewId;

    public SideScrollPageTransformer (final int viewIdToScroll) {
        this.viewId = viewIdToScroll;
    }

    @Override
    public void transformPage (final View view, final float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            ViewHelper.setAlpha(view, 1);

        } else if (position <= 0) { // [-1,0]
            // Alpha falls with the offset as the page leaves to the left: position -0.5 gives 0.5,
            // and -1 gives 0.
            ViewHelper.setAlpha(view, 1 + position);

            View targetView = view.findViewById(viewId);
            // Moves the target view right while the page moves left, by up to half the page width.
            // With a width of 400 at -0.5, it shifts 100 px.
            ViewHelper.setTranslationX(targetView, -position * (pageWidth / 2));

        } else if (position <= 1) { // (0,1]
            ViewHelper.setAlpha(view, 1);
            ViewHelper.setTranslationX(view, 0);

        } else { // (1,+Infinity]
            ViewHelper.setAlpha(view, 1);
        }
    }
}
