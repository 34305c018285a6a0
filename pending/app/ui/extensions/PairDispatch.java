/*
 * Wraps one of two side-effect launch helpers as a two-argument function. The owner, action and
 * two integers are captured at construction, and each call passes them on with the call's own two
 * arguments.
 */
package app.ui.extensions;

import Wm.p_2;

import h0.l;

public final class PairDispatch implements p_2 {
    public final int kind;
    public final int first;
    public final p_2 action;
    public final int second;
    public final Object owner;

    public PairDispatch(Object owner, p_2 action, int first, int second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object c, Object p1) {
        l it = (l) c;
        // Both casts run before the switch, so every kind needs an h0.l first argument and a
        // non-null Integer second argument, or invoke throws.
        int q = ((Integer) p1).intValue();
        switch (this.kind) {
            case 0:
                return SideEffectsKt.launchWithoutOrientationChange(
                        this.owner, this.action, this.first, this.second, it, q);
            default:
                return SideEffectsKt.launchEffectOnlyOnce(
                        this.owner, this.action, this.first, this.second, it, q);
        }
    }
}
