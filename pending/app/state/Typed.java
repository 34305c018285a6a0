package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Implementers report which Measurement.Type they belong to.
 */
public interface Typed {
  Measurement.Type getType();
}
