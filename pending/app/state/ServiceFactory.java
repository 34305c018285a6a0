package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;
import app.topic.data.ValueProvider;
import inject.SetupProvider;
import json.Moshi;

/**
 * Builds a new EventDispatcher from the setup and the Moshi provider on each get call, despite the
 * class name.
 */
public final class ServiceFactory implements ValueProvider {
  public final SetupProvider setupProvider;

  public final SetupProvider moshiProvider;

  public ServiceFactory(
      final SetupProvider setupProvider,
      final SetupProvider moshiProvider) {
    super();
    this.setupProvider = setupProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public final Object get() {
    return new EventDispatcher((Measurement.Setup) this.setupProvider.get(), (Moshi) this.moshiProvider.get());
  }
}
