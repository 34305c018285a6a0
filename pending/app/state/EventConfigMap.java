package app.state;

import de.daltalix.lib.iomb.measurements.iomb.config.IOMBConfigData$Remote;
import collections.Maps;
import stdlib.TuplesKt;

import java.util.Map;

public abstract class EventConfigMap {
  /**
   * Nested map: event "view" with subtype "appeared" maps to a single ActiveEvent setting.
   */
  public static final Map eventConfig = Maps.mapOf(TuplesKt.to("view", Maps.mapOf(TuplesKt.to("appeared", new IOMBConfigData$Remote.ActiveEvent(false, true, false, 5, null)))));
}
