/*
 * Two-argument callback that replays captured display values, together with the composer and
 * integer flags supplied at call time, into one of two composable functions. The constructor used
 * fixes kind: the List constructor sets 0 and calls FontSizeScreen.addFontSizeList, and the Teaser
 * constructor sets 1 and calls InlineLabelsKt.teaserInlineLabelsBridge. first and second are
 * untyped slots that are cast back only in invoke.
 */
package settingsmenu.ui.fontsize;

import Wm.p_2;

import app.teaser.model.Teaser;

import b1.P_2;

import h0.l;

import news.teaser.text.InlineLabelsKt;

import t0.i_2;

import java.util.List;

// Two-argument composable lambda whose body is chosen by kind.
public final class BoundFunction2 implements p_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final float scale;
    public final i_2 style;
    public final int from;
    public final int to;

    public BoundFunction2(Teaser teaser, P_2 definition, float scale, i_2 style, int from, int to) {
        this.kind = 1;
        this.first = teaser;
        this.second = definition;
        this.scale = scale;
        this.style = style;
        this.from = from;
        this.to = to;
    }

    /**
     * Unlike the other constructor, style comes before scale here, and second holds the change
     * callback rather than a P_2.
     */
    public BoundFunction2(List list, i_2 style, float scale, Wm.l onChange, int from, int to) {
        this.kind = 0;
        this.first = list;
        this.style = style;
        this.scale = scale;
        this.second = onChange;
        this.from = from;
        this.to = to;
    }


    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0: {
                l composer = (l) composerArg;
                // flagsArg must be a boxed Integer; null or any other type fails at this cast or
                // unboxing.
                int flags = ((Integer) flagsArg).intValue();
                int from = this.from;
                int to = this.to;
                i_2 style = this.style;
                float scale = this.scale;
                Wm.l onChange = (Wm.l) this.second;
                return FontSizeScreen.addFontSizeList((List) this.first, style, scale, onChange, from, to, composer, flags);
            }
            // Reached only with kind 1, since the constructors set no other value.
            default: {
                l composer = (l) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                int from = this.from;
                int to = this.to;
                i_2 style = this.style;
                float scale = this.scale;
                P_2 definition = (P_2) this.second;
                Teaser teaser = (Teaser) this.first;
                return InlineLabelsKt.teaserInlineLabelsBridge(teaser, definition, scale, style, from, to, composer, flags);
            }
        }
    }
}
