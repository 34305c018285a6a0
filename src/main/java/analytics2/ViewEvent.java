package analytics2;

/**
 * Event of type {@code view}.
 */
public final class ViewEvent extends Event2 {
    @Override
    public final String getType() {
        // Every instance reports the same fixed type, "view".
        return "view";
    }
}
