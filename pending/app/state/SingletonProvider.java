package app.state;

import android.app.Application;

import api.ApiService;
import application.ApplicationHolder;
import checks.Preconditions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import inject.SetupProvider;
import providers.ApplicationSupplier;
import services.ServiceHolder;

/**
 * One class serves four bindings, picked by $processorId. Ids 3 and above, and negative ids, all
 * take the ApiService branch.
 */
public final class SingletonProvider implements SetupProvider {
  public final int $processorId;

  public final Object source;

  public SingletonProvider(final Object source, final int $processorId) {
    super();
    this.$processorId = $processorId;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (this.$processorId) {
      case 0:
        // Case 0 expects source to be an AppComponent and wraps its self reference.
        return new ComponentHolder(((AppComponent) this.source).self);
      case 1: {
        final Application application = (Application) ((ApplicationHolder) this.source).application;
        // Rejects a null here, so it cannot travel on to dependents.
        Preconditions.checkNotNull(application);
        return application;
      }
      case 2: {
        final RequestManager requestManager = Glide.with((Application) ((ApplicationSupplier) this.source).get());
        Preconditions.checkNotNull(requestManager);
        return requestManager;
      }
      default: {
        final ApiService service = (ApiService) ((ServiceHolder) this.source).service;
        Preconditions.checkNotNull(service);
        return service;
      }
    }
  }

  /**
   * The module argument is ignored. This constructor always fixes id 2, the Glide RequestManager
   * branch.
   */
  public SingletonProvider(final com.bumptech.glide.c_2 module, final ApplicationSupplier applicationSupplier) {
    super();
    this.$processorId = 2;
    this.source = applicationSupplier;
  }
}
