/*
 * Wraps a measurement setup so it can be passed around as a single holder object.
 */
package app.measurement

import de.daltalix.lib.iomb.measurements.Measurement

internal class SetupHolder(public val setup: Measurement.Setup)
