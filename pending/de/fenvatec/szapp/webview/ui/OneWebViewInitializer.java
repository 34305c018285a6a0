/*
 * Wraps one of three OneWebViewImpl lookups as a no-argument Wm.a_2 call chosen by kind. Kind 0
 * yields the config, 1 builds the JS bridge, and any other value yields the chrome client.
 */
package de.fenvatec.szapp.webview.ui;

public final class OneWebViewInitializer implements Wm.a_2 {
    public final int kind;

    public final OneWebViewImpl impl;

    public OneWebViewInitializer(OneWebViewImpl oneWebViewImpl, int i) {
        this.kind = i;
        this.impl = oneWebViewImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OneWebViewImpl.getConfigOf(this.impl);
            case 1:
                return OneWebViewImpl.createJsBridge(this.impl);
            default:
                return OneWebViewImpl.getChromeClientOf(this.impl);
        }
    }
}
