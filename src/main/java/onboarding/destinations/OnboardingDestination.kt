/*
 * Onboarding destinations that take no navigation arguments, with the type parameter fixed to
 * Unit.
 */
package onboarding.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface OnboardingDestination : ComposableDestination<Unit>, DirectionDestinationSpec
