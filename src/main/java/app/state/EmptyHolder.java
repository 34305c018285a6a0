package app.state;

/**
 * Stateless type. The default branch of CoreProvider returns a new one.
 */
public final class EmptyHolder {
}
