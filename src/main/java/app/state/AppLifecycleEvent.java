package app.state;

/**
 * Each constant stores its name in lower camel case in value, readable through getValue.
 */
public enum AppLifecycleEvent {
  Start("start"),
  EnterBackground("enterBackground"),
  EnterForeground("enterForeground"),
  Crashed("crashed");
  
  public final String value;

  AppLifecycleEvent(final String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
