/*
 * Runs one of three actions on the stored Wm.l when invoked with no arguments and returns its
 * result: kind 0 calls defaultClickAction, kind 1 calls emitFalse, and any other value calls
 * emitTrue.
 */
package contentmenu.compose;

import push.ui.compose.PushDialogKt;

public final class ThunkSupplier implements Wm.a_2 {
    // Selects which action invoke() runs with outputFn.
    public final int kind;
    public final Wm.l outputFn;

    public ThunkSupplier(Wm.l output, int selector) {
        this.kind = selector;
        this.outputFn = output;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SearchBarButton.defaultClickAction(this.outputFn);
            case 1:
                return PushDialogKt.emitFalse(this.outputFn);
            default:
                return PushDialogKt.emitTrue(this.outputFn);
        }
    }
}
