package consent.step

import androidx.lifecycle.ViewModel
import onboarding2.OnboardingStep
import onboarding2.StepCounterState

abstract class ConsentStepViewModel : ViewModel() {

    /**
     * Current step together with the number of onboarding steps that carry a step number.
     */
    private val stepLazy: Lazy<StepCounterState> = lazy {
        // Computed once on first access; a step without a number shows as 0.
        val step = currentStep.step ?: 0
        // Total counts only steps that carry a number.
        val totalSteps = OnboardingStep.entries.count { it.step != null }
        StepCounterState(step, totalSteps)
    }

    val stepProgress: StepCounterState
        get() = stepLazy.value

    abstract val currentStep: OnboardingStep
}
