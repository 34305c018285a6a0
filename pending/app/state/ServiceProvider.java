package app.state;

import android.content.Context;

import app.topic.data.InstanceHolder;
import app.topic.data.ValueProvider;
import events.EventBus;
import inject.SetupProvider;
import network.ConnectivityHolder;

/**
 * One class serves two bindings, chosen by $processorId.
 */
public final class ServiceProvider implements ValueProvider {
  public final int $processorId;

  public final InstanceHolder componentHolder;

  public final SetupProvider dependency;

  public ServiceProvider(
      final InstanceHolder componentHolder,
      final SetupProvider dependency,
      final int $processorId) {
    super();
    this.$processorId = $processorId;
    this.componentHolder = componentHolder;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    // Only id 0 builds an AppContextHolder. Every other id, including negative or unknown ones,
    // falls through to ConnectivityHolder. Both branches take the same Context and EventBus.
    switch (this.$processorId) {
      case 0:
        return new AppContextHolder((Context) this.componentHolder.instance, (EventBus) this.dependency.get());
      default:
        return new ConnectivityHolder((Context) this.componentHolder.instance, (EventBus) this.dependency.get());
    }
  }
}
