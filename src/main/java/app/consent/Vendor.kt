/*
 * Lists the vendors whose consent ConsentManager.hasConsent can check.
 */
package app.consent

enum class Vendor {
    FIREBASE,
    ADJUST,
    PIANO,
    GOOGLE_ADVERTISING_PRODUCTS,
    TABOOLA,
    ;
}
