/*
 * Holds per-platform ad unit ids, either of which may be null.
 */
package app.ads

data class AdUnitIds(val android: String?, private val ios: String?)
