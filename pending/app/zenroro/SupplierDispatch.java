package app.zenroro;

import Wm.a_2;

/**
 * Takes no arguments and keeps only kind. Kinds 0 to 3 go to PreviewLambda, 4 to
 * ZenroRoLambda, and any other value to EpisodesStateLambda.
 */
public final class SupplierDispatch implements a_2 {
    public final int kind;

    public SupplierDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ZenroRoLambdas.PreviewLambda.plainCallback();
            case 1:
                return ZenroRoLambdas.PreviewLambda.dismissCallback();
            case 2:
                return ZenroRoLambdas.PreviewLambda.clickCallback();
            case 3:
                return ZenroRoLambdas.PreviewLambda.actionCallback();
            case 4:
                return ZenroRoLambdas.ZenroRoLambda.plainCallback();
            default:
                return ZenroRoLambdas.EpisodesStateLambda.plainCallback();
        }
    }
}
