package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;

public abstract class MeasurementTypeMap {
  public static final int[] $SwitchMap$de$daltalix$lib$iomb$measurements$Measurement$Type;

  static {
    // Switch table indexed by ordinal: IOMB maps to 1, IOMB_AT to 2. Other or missing constants
    // stay 0.
    int[] is = new int[Measurement.Type.values().length];
    try {
      is[Measurement.Type.IOMB.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[Measurement.Type.IOMB_AT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$de$daltalix$lib$iomb$measurements$Measurement$Type = is;
  }
}
