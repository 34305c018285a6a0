package onboarding.destinations

import navigation.spec.NavDestination

/**
 * Onboarding screens carry no result value, hence Unit, and are navigable.
 */
public interface OnboardingDestination : ComposableDestination<Unit>, NavDestination
