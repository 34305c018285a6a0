package de.welmelor.mobile.billingUtil;

import java.util.HashMap;
import java.util.Map;

/** The user's purchases by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
