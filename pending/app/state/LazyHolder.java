package app.state;

import stdlib.Lazy;
import stdlib.LazyKt;

/**
 * Holds two lazy values. Neither factory runs until its value is first read.
 */
public final class LazyHolder {
  public final Lazy sessionLazy;

  public final Lazy configLazy;

  public LazyHolder() {
    super();
    this.sessionLazy = LazyKt.lazy(SessionFactory.INSTANCE);
    this.configLazy = LazyKt.lazy(ConfigFactory.INSTANCE);
  }
}
