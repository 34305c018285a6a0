package app.measurement

import app.state.EventResponse
import app.state.LogFactory
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigData
import io.reactivex.rxjava3.core.Single
import app.disposable.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// As a consumer, kind 0 logs drained events and any other kind logs the release.
// As a mapper, it emits the default remote config for the measurement type.
internal class DrainAndReleaseHandler(
    private val kind: Int,
    private val processor: EventProcessor,
) : Consumer<Any>, Function<Any, Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // Throws ClassCastException unless given a list; size counts null entries too.
                val list = t as List<*>
                LogFactory.forTag(processor.tag).i("Drained %d events for dispatch.", list.size)
            }
            else -> {
                // Only the type is checked; the disposable itself is not used.
                t as Disposable
                LogFactory.forTag(processor.tag).e("release()")
            }
        }
    }

    override fun apply(t: Any): Any {
        // Any EventResponse yields the same result, because its content is not read.
        t as EventResponse
        // The Remote flag is true only when the default type is IOMB_AT.
        return Single.just(
            IOMBConfigData.Remote(
                processor.configDefaults.a.getType()
                    == Measurement.Type.IOMB_AT,
            ),
        )
    }
}
