package de.welmelor.mobile.billingUtil;

/** Outcome of an in-app billing call. */
public class IabResult {
}
