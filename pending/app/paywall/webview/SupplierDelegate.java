/*
 * Zero-argument callback over one untyped argument. Kind 0 casts it to PaywallWebViewImpl for
 * createJsBridge, and any other kind casts it to l for retryLaunchHandler, so a mismatched pair
 * fails only when invoked.
 */
package app.paywall.webview;

import Wm.l;

// Zero-argument lambda whose body is chosen by kind.
public final class SupplierDelegate implements Wm.a_2 {
    public final int kind;

    public final Object arg;

    public SupplierDelegate(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PaywallWebViewImpl.createJsBridge((PaywallWebViewImpl) this.arg);
            default:
                return PurchaseStateOverlay.retryLaunchHandler((l) this.arg);
        }
    }
}
