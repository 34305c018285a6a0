package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;
import app.measurement.ClientInfoBuilder;
import app.measurement.SetupHolder;
import app.topic.data.ValueProvider;
import events.EventBus;
import inject.SetupProvider;
import json.Moshi;

/**
 * Builds a new processor on each get call, passing seven dependencies in constructor order.
 */
public final class ProcessorProvider implements ValueProvider {
  public final SetupProvider setupProvider;

  public final SetupProvider mediatorProvider;

  public final SetupProvider moshiProvider;

  public final SetupProvider sessionProvider;

  public final SetupProvider eventProvider;

  public final SetupProvider cacheProvider;

  public final SetupProvider clientProvider;

  public ProcessorProvider(
      final SetupProvider setupProvider,
      final SetupProvider mediatorProvider,
      final SetupProvider moshiProvider,
      final SetupProvider sessionProvider,
      final SetupProvider eventProvider,
      final SetupProvider cacheProvider,
      final SetupProvider clientProvider) {
    super();
    this.setupProvider = setupProvider;
    this.mediatorProvider = mediatorProvider;
    this.moshiProvider = moshiProvider;
    this.sessionProvider = sessionProvider;
    this.eventProvider = eventProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // Field names do not match the types: mediatorProvider supplies EventBus, sessionProvider
    // SetupHolder, eventProvider ClientInfoBuilder, cacheProvider EmptyHolder, clientProvider
    // ContextHelper. A wrong binding fails here with ClassCastException.
    return new de.daltalix.lib.iomb.measurements.iomb.processor.b_2((Measurement.Setup) this.setupProvider.get(), (EventBus) this.mediatorProvider.get(), (Moshi) this.moshiProvider.get(), (SetupHolder) this.sessionProvider.get(), (ClientInfoBuilder) this.eventProvider.get(), (EmptyHolder) this.cacheProvider.get(), (ContextHelper) this.clientProvider.get());
  }
}
