package analytics2;

/**
 * An event the library sends about the app itself: its lifecycle ("application") or its
 * connection ("internetConnection"), with the state as the event's state.
 */
public final class ContextEvent extends Event2 {
    private final String type;

    public ContextEvent(LifecycleState state) {
        this.type = "application";
        this.state = state.value;
    }

    public ContextEvent(ConnectionState state) {
        this.type = "internetConnection";
        this.state = state.value;
    }

    @Override
    public final String getType() {
        return type;
    }
}
