package onboarding.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Covariant in T, so a subtype's destination fits wider uses.
 */
public interface ComposableDestination<T> : DestinationSpec<T>
