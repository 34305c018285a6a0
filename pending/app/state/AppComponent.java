package app.state;

import android.content.Context;

import app.topic.data.InstanceHolder;
import app.topic.data.Memoizer;
import inject.SetupProvider;

public final class AppComponent implements CoreComponent {
  public final AppComponent self;

  public final InstanceHolder componentHolder;

  public final SetupProvider contextProvider;

  public final SetupProvider moshiProvider;

  public final SetupProvider eventProvider;

  public final SetupProvider sessionProvider;

  public final SetupProvider clientProvider;

  public final SetupProvider statusProvider;

  public final SetupProvider setProvider;

  public final SetupProvider mediatorProvider;

  public final SetupProvider lazyProvider;

  public final SetupProvider processorProvider;

  /**
   * Order matters: each provider is built from fields assigned above it. Moving a line up would
   * pass a still-null final field.
   */
  public AppComponent(final AppModule module, final Context context) {
    super();
    // Assigned first, so SingletonProvider case 0 can read self even while this constructor is
    // running.
    this.self = this;
    this.componentHolder = new InstanceHolder(context, 0);
    final SingletonProvider componentProvider = new SingletonProvider(this, 0);
    this.contextProvider = Memoizer.memoize(new InstanceHolder(componentProvider, 1));
    // CoreProvider id 1 builds the two-thread executor wrapper, not a Moshi, despite the field
    // name.
    this.moshiProvider = Memoizer.memoize(new CoreProvider(module, 1));
    final PipelineFactory pipelineFactory = new PipelineFactory(this.componentHolder, this.contextProvider, this.moshiProvider);
    // The two-argument FactoryProvider always uses id 2 and produces a ConnectivityMonitor from
    // pipelineFactory.
    this.eventProvider = Memoizer.memoize(new FactoryProvider(pipelineFactory, this.moshiProvider));
    // CoreProvider id 0 builds the Moshi instance.
    this.sessionProvider = Memoizer.memoize(new CoreProvider(module, 0));
    this.clientProvider = Memoizer.memoize(new ProviderFactory(this.componentHolder, 2));
    this.statusProvider = Memoizer.memoize(new ServiceProvider(this.componentHolder, this.moshiProvider, 1));
    this.setProvider = Memoizer.memoize(InstanceHelpers.setFactory);
    this.mediatorProvider = Memoizer.memoize(new ProviderFactory(this.componentHolder, 1));
    this.lazyProvider = Memoizer.memoize(InstanceHelpers.lazyFactory);
    this.processorProvider = Memoizer.memoize(new ProviderFactory(module, this.componentHolder));
  }
}
