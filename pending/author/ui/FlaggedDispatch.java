/*
 * Holds the full set of inputs for an author block: the item, a flag, a supplier, two functions,
 * options and an index range. On each call it adds the call's two arguments and renders the
 * with-image or without-image variant. Both variants get the same arguments in the same order, so
 * only kind chooses the layout.
 */
package author.ui;

import Wm.a_2;
import Wm.l;
import Wm.p_2;

import author.model.AuthorHeaderItem;

public final class FlaggedDispatch implements p_2 {
    public final int kind;
    public final boolean enabled;
    public final int endIndex;
    public final AuthorHeaderItem.AuthorItem factory;
    public final l first;
    public final t0.i_2 options;
    public final l second;
    public final int startIndex;
    public final a_2 supplier;

    public FlaggedDispatch(AuthorHeaderItem.AuthorItem factory, boolean enabled, a_2 supplier, l first, l second, t0.i_2 options, int startIndex, int endIndex, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.enabled = enabled;
        this.supplier = supplier;
        this.first = first;
        this.second = second;
        this.options = options;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object c, Object p1) {
        // Kind 0 selects the with-image variant and every other value selects the one without an
        // image. In both branches p0 must be an h0.l and p1 a non-null Integer.
        switch (this.kind) {
            case 0:
                return AuthorWithImage.AuthorWithImage(
                        this.factory, this.enabled, this.supplier, this.first, this.second,
                        this.options, this.startIndex, this.endIndex, (h0.l)
                                c, ((Integer) p1).intValue());
            default:
                return AuthorWithoutImage.AuthorWithoutImage(
                        this.factory, this.enabled, this.supplier, this.first, this.second,
                        this.options, this.startIndex, this.endIndex, (h0.l)
                                c, ((Integer) p1).intValue());
        }
    }
}
