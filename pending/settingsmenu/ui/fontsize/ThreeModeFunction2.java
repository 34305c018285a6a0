/*
 * Two-argument callback that replays captured values into one of three composable functions,
 * adding the composer and integer flags passed at call time. Kinds 0 and 1 come from the
 * five-argument constructor and call FontSlider.fontSliderEntry or FontSlider.sliderEntry with
 * identical arguments. The BulletPoint constructor fixes kind 2 and calls
 * BulletPointsKt.bulletPoint. target is untyped so that it can hold either an i_2 or a
 * BulletPoint.
 */
package settingsmenu.ui.fontsize;

import Wm.l;
import Wm.p_2;

import app.article.content.ArticleItem;

import app.news.bulletpoints.BulletPointsKt;

import t0.i_2;

// Two-argument composable lambda with three bodies, chosen by kind.
public final class ThreeModeFunction2 implements p_2 {
    public final int kind;
    public final float scale;
    public final l transform;
    public final Object target;
    public final int limit;



    /**
     * kind is stored as given; callers pass 0 or 1, because any other value routes to the default
     * body, which casts target to ArticleItem.BulletPoint.
     */
    public ThreeModeFunction2(float scale, l transform, i_2 modifier, int limit, int kind) {
        this.kind = kind;
        this.scale = scale;
        this.transform = transform;
        this.target = modifier;
        this.limit = limit;
    }

    public ThreeModeFunction2(ArticleItem.BulletPoint bulletPoint, float scale, l transform, int limit) {
        this.kind = 2;
        this.target = bulletPoint;
        this.scale = scale;
        this.transform = transform;
        this.limit = limit;
    }

    /**
     * The composer and flags arrive untyped and are cast in every branch, so flagsArg must be a
     * non-null Integer.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0: {
                h0.l composer = (h0.l) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                i_2 originalValue = (i_2) this.target;
                int limit = this.limit;
                return FontSlider.fontSliderEntry(this.scale, this.transform, originalValue, limit, composer, flags);
            }
            case 1: {
                h0.l composer = (h0.l) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                i_2 originalValue = (i_2) this.target;
                int limit = this.limit;
                return FontSlider.sliderEntry(this.scale, this.transform, originalValue, limit, composer, flags);
            }
            // Covers kind 2 and every other value not listed above.
            default: {
                h0.l composer = (h0.l) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                l transform = this.transform;
                int limit = this.limit;
                return BulletPointsKt.bulletPoint((ArticleItem.BulletPoint) this.target, this.scale, transform, limit, composer, flags);
            }
        }
    }
}
