/*
 * Zero-argument callback bound to one state holder: kind 0 calls
 * PurchaseStateOverlay.showPurchaseRetryDialogHandler, kind 1 calls hideFailedDialog, and any
 * other kind calls hideRetryDialog, each time passing the captured state.
 */
package app.paywall.webview;

import h0.q0_2;

// Zero-argument lambda over a state holder; the body is chosen by kind.
public final class IndexedSupplier implements Wm.a_2 {
    public final int kind;

    public final q0_2 arg;

    public IndexedSupplier(q0_2 state, int kind) {
        this.kind = kind;
        this.arg = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PurchaseStateOverlay.showPurchaseRetryDialogHandler(this.arg);
            case 1:
                return PurchaseStateOverlay.hideFailedDialog(this.arg);
            default:
                return PurchaseStateOverlay.hideRetryDialog(this.arg);
        }
    }
}
