package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Subtype of Measurement that adds no members.
 */
public interface IomMeasurement extends Measurement {
}
