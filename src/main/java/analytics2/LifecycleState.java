/*
 * App lifecycle states, each carrying the text a ContextEvent sends as its state.
 */
package analytics2;

public enum LifecycleState {
    Start("start"),
    EnterForeground("enterForeground"),
    EnterBackground("enterBackground");

    public final String value;

    LifecycleState(String value) {
        this.value = value;
    }
}
