/*
 * Supplies a visitor id fixed at construction, null by default, and never reports ad tracking as
 * limited.
 */
package app.adid

class FixedAdIdentifier(override val visitorId: String? = null) : AdIdentifier {
    private val limitAdTrackingEnabled = false

    override val isLimitAdTrackingEnabled: Boolean
        get() = limitAdTrackingEnabled
}
