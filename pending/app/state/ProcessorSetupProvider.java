package app.state;

import android.content.Context;

import app.measurement.ClientInfoBuilder;
import de.daltalix.lib.iomb.measurements.Measurement;
import app.topic.data.InstanceHolder;
import app.topic.data.ValueProvider;
import inject.SetupProvider;
import network.ConnectivityHolder;

/**
 * Builds a new ClientInfoBuilder on each get call from seven dependencies. The Context is read
 * directly from componentHolder.instance rather than through a provider.
 */
public final class ProcessorSetupProvider implements ValueProvider {
  public final SetupProvider setupProvider;

  public final InstanceHolder componentHolder;

  public final SetupProvider mediatorProvider;

  public final SetupProvider eventProvider;

  public final SetupProvider sessionProvider;

  public final SetupProvider statusProvider;

  public final SetupProvider clientProvider;

  public ProcessorSetupProvider(
      final SetupProvider setupProvider,
      final InstanceHolder componentHolder,
      final SetupProvider mediatorProvider,
      final SetupProvider eventProvider,
      final SetupProvider sessionProvider,
      final SetupProvider statusProvider,
      final SetupProvider clientProvider) {
    super();
    this.setupProvider = setupProvider;
    this.componentHolder = componentHolder;
    this.mediatorProvider = mediatorProvider;
    this.eventProvider = eventProvider;
    this.sessionProvider = sessionProvider;
    this.statusProvider = statusProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // The casts are checked only at runtime, so a provider bound to the wrong type throws
    // ClassCastException here. Field names differ from their types: mediatorProvider supplies
    // ClientInfoSource, eventProvider ConnectivityHolder, sessionProvider AppContextHolder,
    // statusProvider LazyHolder.
    return new ClientInfoBuilder(
        (Measurement.Setup) this.setupProvider.get(),
        (Context) this.componentHolder.instance,
        (ClientInfoSource) this.mediatorProvider.get(),
        (ConnectivityHolder) this.eventProvider.get(),
        (AppContextHolder) this.sessionProvider.get(),
        (LazyHolder) this.statusProvider.get(),
        (ContextHelper) this.clientProvider.get()
    );
  }
}
