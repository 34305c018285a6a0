/*
 * Wraps a set of one-argument callbacks behind a single function type, selected by an integer
 * fixed at construction, and returns whatever the chosen callback returns.
 */
package app.zenroro;

import Wm.l;

import androidx.lifecycle.b0_2;

/**
 * Kinds 0 to 7 go to PreviewLambda, 8 and 9 to ZenroRoLambda, and the rest to
 * EpisodesStateLambda.
 */
public final class ConvertDispatch implements l {
    public final int kind;

    public ConvertDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object e(Object p0) {
        // The argument type changes with the case: kinds 0, 2, 4, 6, 8 and 10 cast p0 to Boolean,
        // while kinds 1, 3, 5, 7 and 9 cast it to b0_2. The default also casts to b0_2, so kind
        // 11, any larger value and any negative value all need a b0_2 argument. A mismatched
        // argument throws ClassCastException when e runs.
        switch (this.kind) {
            case 0:
                return ZenroRoLambdas.PreviewLambda.switchCallback((Boolean) p0);
            case 1:
                return ZenroRoLambdas.PreviewLambda.ownerCallback((b0_2) p0);
            case 2:
                return ZenroRoLambdas.PreviewLambda.toggleCallback((Boolean) p0);
            case 3:
                return ZenroRoLambdas.PreviewLambda.lifecycleCallback((b0_2) p0);
            case 4:
                return ZenroRoLambdas.PreviewLambda.flagCallback((Boolean) p0);
            case 5:
                return ZenroRoLambdas.PreviewLambda.stateCallback((b0_2) p0);
            case 6:
                return ZenroRoLambdas.PreviewLambda.enabledCallback((Boolean) p0);
            case 7:
                return ZenroRoLambdas.PreviewLambda.scrollCallback((b0_2) p0);
            case 8:
                return ZenroRoLambdas.ZenroRoLambda.toggleCallback((Boolean) p0);
            case 9:
                return ZenroRoLambdas.ZenroRoLambda.lifecycleCallback((b0_2) p0);
            case 10:
                return ZenroRoLambdas.EpisodesStateLambda.toggleCallback((Boolean) p0);
            default:
                return ZenroRoLambdas.EpisodesStateLambda.lifecycleCallback((b0_2) p0);
        }
    }
}
