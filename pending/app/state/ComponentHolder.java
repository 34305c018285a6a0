package app.state;

/**
 * Wraps an AppComponent. SingletonProvider case 0 creates these from its self field.
 */
public final class ComponentHolder {
  public final AppComponent component;

  public ComponentHolder(final AppComponent component) {
    super();
    this.component = component;
  }
}
