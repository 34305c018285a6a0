package app.state;

import app.topic.data.ValueProvider;
import events.EventBus;
import inject.SetupProvider;
import network.ConnectivityHolder;
import tracking2.AutoAppLifecycleTracker;

/**
 * Three products share this class, selected by $processorId. The two-argument constructor always
 * means id 2.
 */
public final class FactoryProvider implements ValueProvider {
  public final int $processorId;

  public final SetupProvider dependency;

  public final SetupProvider lifecycleProvider;

  public FactoryProvider(
      final SetupProvider dependency,
      final SetupProvider lifecycleProvider,
      final int $processorId) {
    super();
    this.$processorId = $processorId;
    this.dependency = dependency;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public final Object get() {
    switch (this.$processorId) {
      case 0:
        return new AutoAppLifecycleTracker((EventBus) this.dependency.get(), (androidx.lifecycle.t_2) this.lifecycleProvider.get());
      case 1:
        return new ConnectivityStatePipeline((EventBus) this.dependency.get(), (ConnectivityHolder) this.lifecycleProvider.get());
      default:
        // Id 2 requires lifecycleProvider to be a PipelineFactory. Any other provider here throws
        // ClassCastException.
        return new ConnectivityMonitor((NetworkStateSource) ((PipelineFactory) this.lifecycleProvider).get(), (EventBus) this.dependency.get());
    }
  }

  /**
   * Parameter order is reversed from the main constructor: the factory comes first, then the
   * dependency.
   */
  public FactoryProvider(final PipelineFactory lifecycleProvider, final SetupProvider dependency) {
    super();
    this.$processorId = 2;
    this.lifecycleProvider = lifecycleProvider;
    this.dependency = dependency;
  }
}
