package app.state;

import app.measurement.ClientInfoBuilder;
import app.measurement.PluginRunner;
import app.measurement.SetupHolder;
import de.daltalix.lib.iomb.measurements.Measurement;
import app.topic.data.ValueProvider;
import events.EventBus;
import inject.SetupProvider;
import json.Moshi;

/**
 * Builds a new PluginRunner each time get is called. Sharing, if any, must come from the provider
 * that wraps this one.
 */
public final class ReportingComponentFactory implements ValueProvider {
  public final SetupProvider moshi;

  public final SetupProvider configProvider;

  public final SetupProvider sessionProvider;

  public final SetupProvider clientProvider;

  public final SetupProvider setupProvider;

  public ReportingComponentFactory(
      final SetupProvider moshi,
      final SetupProvider configProvider,
      final SetupProvider sessionProvider,
      final SetupProvider clientProvider,
      final SetupProvider setupProvider) {
    super();
    this.moshi = moshi;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.setupProvider = setupProvider;
  }

  @Override
  public final Object get() {
    // Arguments must follow the PluginRunner constructor order. Field names differ from the cast
    // types: sessionProvider supplies a ClientInfoBuilder and clientProvider an EventBus.
    return new PluginRunner(
        (Moshi) this.moshi.get(),
        (SetupHolder) this.configProvider.get(),
        (ClientInfoBuilder) this.sessionProvider.get(),
        (EventBus) this.clientProvider.get(),
        (Measurement.Setup) this.setupProvider.get()
    );
  }
}
