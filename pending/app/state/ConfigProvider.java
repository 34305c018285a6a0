package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;
import app.topic.data.ValueProvider;
import inject.SetupProvider;

/**
 * Builds a new config object from the current Measurement.Setup on each get call, with nothing
 * cached here.
 */
public final class ConfigProvider implements ValueProvider {
  public final SetupProvider setupProvider;

  public ConfigProvider(final SetupProvider setupProvider) {
    super();
    this.setupProvider = setupProvider;
  }

  @Override
  public final Object get() {
    return new de.daltalix.lib.iomb.measurements.iomb.config.b_2((Measurement.Setup) this.setupProvider.get());
  }
}
