package de.welmelor.mobile.model.viewpager_transitions;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Gallery page transition (depth): the next page lies behind the current one, faded and smaller, and comes forward as it is swiped in. */
public class GalleryTransformerDepth implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0 || position >= 1) {
            page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
