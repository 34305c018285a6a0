package app.state;

/**
 * Each constant stores its name in lower camel case in value, readable through getValue.
 */
public enum InterfaceStatus {
  Established("established"),
  Lost("lost"),
  SwitchedInterface("switchedInterface");
  
  public final String value;

  InterfaceStatus(final String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
