/*
 * Kind of purchase, either InApp or Subs, as stored in Purchase.type.
 */
package paywall

enum class PurchaseType {
    InApp,
    Subs
}
