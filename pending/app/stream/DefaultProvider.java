/*
 * Supplier whose kind picks the value: kind 0 returns a new DefaultValue(1) on each call, and any
 * other kind returns the system default ProxySelector.
 */
package app.stream;

import java.net.ProxySelector;

import suppliers.ObjectSupplier;

public final class DefaultProvider implements ObjectSupplier {
    public final int kind;

    public DefaultProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new DefaultValue(1);
            default:
                return ProxySelector.getDefault();
        }
    }
}
