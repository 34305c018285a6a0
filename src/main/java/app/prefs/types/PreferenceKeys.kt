package app.prefs.types

object PreferenceKeys {
// Piano Data
val loginTokenPref = StringPref("key.piano.login.token", true)
/**
 * The second argument is encrypted; each key here must also appear in allKeys.
 */
val refreshTokenPref = StringPref("key.piano.refresh.token", true)
val expirationPref = LongPref("key.piano.login.token.expiration", true)

// Others
val subscriptionPref = StringPref(key = "key.subscription", true)
val purchaseListPref = StringPref(key = "key.purchase.list", true)

/** A list of all the keys. */
// VERY IMP: When adding any new key make sure to add that over here
// DO NOT: add keys like theme, language, tracking, etc, generic ones
val allKeys = listOf(
    "key.piano.login.token.expiration",
    "key.piano.login.token", "key.piano.refresh.token",
    "key.subscription",
    "key.purchase.list"
)
}
