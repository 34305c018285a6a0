/*
 * Single-method callback, usable as a lambda, receiving an on-or-off suppression flag.
 */
package app.ads.control

fun interface AdsSuppressionListener {
    fun setSuppressed(suppress: Boolean)
}
