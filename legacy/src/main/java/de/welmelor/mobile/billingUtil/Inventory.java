package de.welmelor.mobile.billingUtil;

/** The user's purchases by SKU. */
public class Inventory {
}
