package de.daltalix.lib.iomb.measurements

object MeasurementKeys {
    /** The key that tells measurements apart: type, identifier and offer, e.g. "IOMB_AT-iombat-offer". */
    fun keyOf(setup: Measurement.Setup): String = "${setup.type}-${setup.identifier}-${setup.offerIdentifier}"
}
