package app.state;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.util.serialization.HashingTypeAdapter;
import de.daltalix.lib.iomb.util.serialization.InstantAdapter;
import de.daltalix.lib.iomb.util.serialization.UUIDAdapter;
import config.RuntimeConfig;
import app.topic.data.ValueProvider;
import executors.ExecutorWrapper;
import json.Moshi;
import json.MoshiBuilder;
import runtime.SdkHolder;
import threads.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CoreProvider implements ValueProvider {
  public final int $processorId;

  public CoreProvider(final int $processorId) {
    super();
    this.$processorId = $processorId;
  }

  @Override
  public final Object get() {
    // Ids: 0 gives Moshi, 1 the executor wrapper, 2 a LazyHolder, and any other value an
    // EmptyHolder.
    switch (this.$processorId) {
      case 0:
        final MoshiBuilder builder = new MoshiBuilder();
        builder.add(InstantAdapter.a);
        // Touching the companion initialises Measurement.Setup before its adapter factory is
        // registered.
        Measurement.Setup.Companion.getClass();
        builder.addFactory(de.daltalix.lib.iomb.measurements.a_2.b);
        builder.add(HashingTypeAdapter.a);
        builder.add(UUIDAdapter.a);
        return new Moshi(builder);
      case 1:
        // Fixed pool of exactly two threads, created by a NamedThreadFactory labelled IOL:Core.
        final ExecutorService service = Executors.newFixedThreadPool(2, new NamedThreadFactory("IOL:Core", 2));
        final RuntimeConfig unusedConfig = SdkHolder.config;
        return new ExecutorWrapper(service, 1);
      case 2:
        return new LazyHolder();
      default:
        return new EmptyHolder();
    }
  }

  /**
   * The module is not stored. Only the id affects what get returns.
   */
  public CoreProvider(final AppModule module, final int $processorId) {
    super();
    this.$processorId = $processorId;
  }
}
