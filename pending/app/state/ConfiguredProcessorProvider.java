package app.state;

import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;
import app.measurement.PluginRunner;
import common.Selector;
import app.topic.data.InstanceHolder;
import app.topic.data.ValueProvider;
import events.EventBus;
import inject.SetupProvider;
import network.ConnectivityHolder;

import java.util.Set;

/**
 * Assembles a ProcessorHub from nine sources. The setup comes directly from
 * componentHolder.instance, and everything else comes from providers.
 */
public final class ConfiguredProcessorProvider implements ValueProvider {
  public final InstanceHolder componentHolder;

  public final SetupProvider sessionProvider;

  public final ConfigProvider configProvider;

  public final SetupProvider moshiProvider;

  public final SetupProvider processorProvider;

  public final SetupProvider eventProvider;

  public final SetupProvider sessionProvider2;

  public final SetupProvider setProvider;

  public final SetupProvider eventProvider2;

  public ConfiguredProcessorProvider(
      final InstanceHolder componentHolder,
      final SetupProvider sessionProvider,
      final ConfigProvider configProvider,
      final SetupProvider moshiProvider,
      final SetupProvider processorProvider,
      final SetupProvider eventProvider,
      final SetupProvider sessionProvider2,
      final SetupProvider setProvider,
      final SetupProvider eventProvider2) {
    super();
    this.componentHolder = componentHolder;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
    this.processorProvider = processorProvider;
    this.eventProvider = eventProvider;
    this.sessionProvider2 = sessionProvider2;
    this.setProvider = setProvider;
    this.eventProvider2 = eventProvider2;
  }

  @Override
  public final Object get() {
    // All dependencies are fetched before the hub is constructed, so a failing provider aborts the
    // call before any hub exists.
    final IOMBSetup setup = (IOMBSetup) this.componentHolder.instance;
    final EventBus eventBus = (EventBus) this.sessionProvider.get();
    final de.daltalix.lib.iomb.measurements.iomb.config.b_2 config = (de.daltalix.lib.iomb.measurements.iomb.config.b_2) this.configProvider.get();
    // A new Selector with argument 25 is created on every call and is never shared between hubs.
    final Selector selector = new Selector(25);
    // The field names mislead here: moshiProvider supplies the EventDispatcher, sessionProvider2
    // the PluginRunner and eventProvider2 the ContextHelper.
    final EventDispatcher dispatcher = (EventDispatcher) this.moshiProvider.get();
    final de.daltalix.lib.iomb.measurements.iomb.processor.b_2 processor = (de.daltalix.lib.iomb.measurements.iomb.processor.b_2) this.processorProvider.get();
    final ConnectivityHolder connectivityHolder = (ConnectivityHolder) this.eventProvider.get();
    final PluginRunner pluginRunner = (PluginRunner) this.sessionProvider2.get();
    final Set plugins = (Set) this.setProvider.get();
    final ContextHelper contextHelper = (ContextHelper) this.eventProvider2.get();
    // This argument order differs from the fetch order above. Keep it aligned with the
    // ProcessorHub constructor, because several parameters share types only at runtime.
    return new ProcessorHub(
        selector,
        setup,
        config,
        processor,
        contextHelper,
        dispatcher,
        eventBus,
        plugins,
        pluginRunner,
        connectivityHolder
    );
  }
}
