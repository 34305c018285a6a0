package app.engine

/**
 * Capability key definition.
 */
public interface CapabilityKey<out T>
