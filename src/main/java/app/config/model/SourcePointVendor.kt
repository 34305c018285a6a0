/*
 * Pairs a vendor id with whether a restart is required.
 */
package app.config.model

data class SourcePointVendor(
    val id: String,
    val restartRequired: Boolean,
)
