/*
 * Holds the current step and total step count for a step counter.
 */
package onboarding2

data class StepCounterState(
    val currentStep: Int,
    val totalSteps: Int,
)
