package onboarding.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Invariant in T, as the library's DestinationSpec<T> is.
 */
public interface ComposableDestination<T> : DestinationSpec<T>
