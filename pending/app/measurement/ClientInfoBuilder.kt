/*
 * Builds client info as a Single by zipping the first network state, mapped to a network, with the
 * carrier, then mapping the pair with ClientInfoMapper, which receives this builder. The result
 * succeeds only after both sources emit. Taking only the first network state lets the zip complete
 * instead of waiting on later states.
 */
package app.measurement

import android.content.Context
import app.config.ConfigData
import app.network.NetworkMappers
import app.network.NetworkMonitor
import app.state.CarrierInfo
import app.state.ContextHelper
import app.state.ContextHolder
import app.state.LazyHolder
import app.state.firstAsSingle
import de.daltalix.lib.iomb.measurements.Measurement
import io.reactivex.rxjava3.kotlin.Singles

internal class ClientInfoBuilder(
    val setup: Measurement.Setup,
    val context: Context,
    secureSettingsRepo: ContextHolder,
    val networkMonitor: NetworkMonitor,
    val carrierInfo: CarrierInfo,
    val platformInfos: LazyHolder,
    val proofToken: ContextHelper,
) {
    init {
        // The log tag is set on the shared setup as soon as the builder is created, before any
        // build call.
        setup.logTag("ClientInfoBuilder")
    }

    // The config data is not used to build the client info.
    public fun build(configData: ConfigData) =
        Singles.zip(
            networkMonitor.states
                .map(NetworkMappers.toNetwork)
                .firstAsSingle(),
            carrierInfo.carrier,
        ).map(ClientInfoMapper(this))
}
