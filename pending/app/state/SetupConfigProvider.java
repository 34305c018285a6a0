package app.state;

import app.measurement.SetupHolder;
import de.daltalix.lib.iomb.measurements.Measurement;
import app.topic.data.ValueProvider;
import inject.SetupProvider;

/**
 * Wraps the current Measurement.Setup in a new SetupHolder on every get call.
 */
public final class SetupConfigProvider implements ValueProvider {
  public final SetupProvider setupProvider;

  public SetupConfigProvider(final SetupProvider setupProvider) {
    super();
    this.setupProvider = setupProvider;
  }

  @Override
  public final Object get() {
    return new SetupHolder((Measurement.Setup) this.setupProvider.get());
  }
}
