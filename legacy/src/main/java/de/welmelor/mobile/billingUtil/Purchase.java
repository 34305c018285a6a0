package de.welmelor.mobile.billingUtil;

/** A purchase of an in-app product (its SKU). */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
