package app.state

import analytics2.MeasurementHost
import com.squareup.moshi.Moshi
import de.daltalix.lib.iomb.IOMBViewEvent
import de.daltalix.lib.iomb.measurements.Measurement
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates audience measurements: the Single gives the running measurement of a setup, which
 * posts each logged event to the setup's event server through its [EventDispatcher].
 */
object Feed {
    private val moshi: Moshi by lazy { Moshi.Builder().build() }

    fun create(setup: Measurement.Setup): Single<Measurement> =
        Single.fromCallable { EventMeasurement(setup, EventDispatcher(setup, moshi)) }
}

/**
 * Sends each event at once as {"offerIdentifier", "hybridIdentifier", "customerData", "events":
 * [{"type", "state", "category", "comment", "time"}]}; a failed send is logged and dropped.
 */
internal class EventMeasurement(
    override val setup: Measurement.Setup,
    private val dispatcher: EventDispatcher,
) : IomMeasurement {

    override fun logEvent(event: IOMBViewEvent) {
        val request = mapOf(
            "offerIdentifier" to setup.offerIdentifier,
            "hybridIdentifier" to setup.hybridIdentifier,
            "customerData" to setup.customerData,
            "events" to listOf(
                mapOf(
                    "type" to "view",
                    "state" to event.type.state,
                    "category" to event.category,
                    "comment" to event.comment,
                    "time" to System.currentTimeMillis() / 1000L,
                ).filterValues { it != null },
            ),
        ).filterValues { it != null }
        @Suppress("UNCHECKED_CAST")
        val body = dispatcher.mapAdapter.value.toJson(request as Map<String, Any>)
        dispatcher.apiService.value
            .postEvent(MeasurementHost.url(setup.eventServerUrl), body.toRequestBody("application/json".toMediaType()))
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    LogFactory.forTag(dispatcher.logTag).i("Event sent: HTTP %d", response.code())
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    LogFactory.forTag(dispatcher.logTag).e("Event not sent: %s", t.message)
                }
            })
    }
}
