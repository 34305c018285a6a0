package de.welmelor.mobile.billingUtil;

/** A purchase of an in-app product (its SKU). */
public class Purchase {
}
