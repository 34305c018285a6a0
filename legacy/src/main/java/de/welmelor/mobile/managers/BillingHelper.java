package de.welmelor.mobile.managers;

import de.welmelor.mobile.managers.IABEvents.IABEvent;

/**
 * In-app billing of the old app. No billing service is bound here: native billing is not available and nothing is
 * purchased; events sent to it are dropped.
 */
public final class BillingHelper {
    private static final BillingHelper INSTANCE = new BillingHelper();

    private BillingHelper() {
    }

    public static BillingHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNativeBillingAvailable() {
        return false;
    }

    public boolean hasPurchase() {
        return false;
    }

    public void send(IABEvent event) {
    }
}
