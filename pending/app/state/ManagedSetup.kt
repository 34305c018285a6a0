/*
 * Pairs a measurement setup with its managed measurement, which may be null.
 */
package app.state

import de.daltalix.lib.iomb.measurements.Measurement

internal data class ManagedSetup(val setup: Measurement.Setup, val measurement: ManagedMeasurement?)
