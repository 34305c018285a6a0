/*
 * Lists connection states for context events, each holding the string that getState returns.
 */
package analytics2;

public enum ConnectionState {
    Established("established"),
    Lost("lost"),
    SwitchedInterface("switchedInterface");

    public final String value;

    public String getState() {
        return value;
    }

    ConnectionState(String value) {
        this.value = value;
    }
}
