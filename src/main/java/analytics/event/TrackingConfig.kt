/*
 * Sealed tracking configuration whose subtype Settings2 holds one Boolean flag each for five
 * tracking services.
 */
package analytics.event

sealed class TrackingConfig {

    class Settings2(
        val firebaseEnabled: Boolean,
        val adjustEnabled: Boolean,
        val ivwEnabled: Boolean,
        val pianoEnabled: Boolean,
        val googleAdvertisingProductsEnabled: Boolean
    ) : TrackingConfig()
}
