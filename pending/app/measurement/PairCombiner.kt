/*
 * Joins a Tracking and its MeasurementConfig into a Pair, the shape AutoEventProcessor consumes,
 * and exposes one shared instance.
 */
package app.measurement

import config.MeasurementConfig
import io.reactivex.rxjava3.functions.BiFunction

class PairCombiner : BiFunction<Tracking, MeasurementConfig, Pair<Tracking, MeasurementConfig>> {
    override fun apply(t1: Tracking, t2: MeasurementConfig): Pair<Tracking, MeasurementConfig> {
        return t1 to t2
    }

    companion object {
        @JvmField
        val instance = PairCombiner()
    }
}
