/*
 * No-argument Wm.a_2 call whose kind picks the result: 0 returns WebViewContent.noOp() and any
 * other value returns rememberCanGoBackState().
 */
package de.fenvatec.szapp.webview.ui;

public final class ProviderCallback implements Wm.a_2 {
    public final int kind;

    public ProviderCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WebViewScreenKt.WebViewContent.noOp();
            default:
                return WebViewScreenKt.rememberCanGoBackState();
        }
    }
}
