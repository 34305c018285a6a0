package onboarding.destinations

import navigation.spec.Destination

/**
 * Covariant in T, so a subtype's destination fits wider uses.
 */
public interface ComposableDestination<out T> : Destination<T>
