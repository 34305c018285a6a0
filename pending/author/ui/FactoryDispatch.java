/*
 * Defers an author composable that is called with a stored item, two functions, options and an
 * index, plus the two values given to each call. The stored values never change, so repeated calls
 * pass the same inputs and differ only in the call's own arguments.
 */
package author.ui;

import Wm.l;
import Wm.p_2;

import author.model.AuthorHeaderItem;

public final class FactoryDispatch implements p_2 {
    public final int kind;
    public final int index;
    public final AuthorHeaderItem.AuthorItem factory;
    public final l first;
    public final t0.i_2 options;
    public final l second;

    public FactoryDispatch(AuthorHeaderItem.AuthorItem factory, l first, l second, t0.i_2 options, int index, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.first = first;
        this.second = second;
        this.options = options;
        this.index = index;
    }

    /**
     * p1 is unboxed in every branch, so a null p1 throws NullPointerException. Kind 0 calls the
     * with-image contact view, kind 1 the header without an image, and any other kind the contact
     * view without an image.
     */
    @Override
    public final Object invoke(Object c, Object p1) {
        switch (this.kind) {
            case 0:
                return AuthorWithImage.AuthorContact(
                        this.factory, this.first, this.second, this.options, this.index,
                        (h0.l) c, ((Integer) p1).intValue());
            case 1:
                return AuthorWithoutImage.AuthorHeader(
                        this.factory, this.first, this.second, this.options, this.index,
                        (h0.l) c, ((Integer) p1).intValue());
            default:
                return AuthorWithoutImage.AuthorContact(
                        this.factory, this.first, this.second, this.options, this.index,
                        (h0.l) c, ((Integer) p1).intValue());
        }
    }
}
