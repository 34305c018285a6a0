package app.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.daltalix.lib.iomb.measurements.Measurement

/**
 * Groups the tag, Map adapter and HTTP service used to send events.
 */
class EventDispatcher(val setup: Measurement.Setup, moshi: Moshi) {
    val logTag: String = setup.logTag("EventDispatcher")

    /**
     * Both lazies share one Moshi and are built on first access.
     */
    val mapAdapter: Lazy<JsonAdapter<Map<String, Any>>> = lazy(MapAdapterFactory(moshi))

    val apiService: Lazy<AnalyticsApi> = lazy(ApiServiceFactory(this, moshi))
}
