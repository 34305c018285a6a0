/*
 * Holds device and environment details for client info; uuids defaults to null and osIdentifier to
 * "android" when not given.
 */
package app.measurement

import app.network.NetworkState
import app.state.Carrier
import java.util.Locale

internal data class InfoInternal(
    public val uuids: Any? = null,
    public val screen: Screen,
    public val locale: Locale,
    public val carrier: Carrier,
    public val network: NetworkState,
    public val osIdentifier: String = "android",
    public val osVersion: String,
    public val platform: String,
    public val deviceName: String?,
)
