package app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface OnboardingStatus {
    val onboardingFlow: Flow<Boolean>

    /**
     * A shared flow, so each emission reaches every current collector.
     */
    val loadingFlow: SharedFlow<Boolean>

    val dismissedFlow: Flow<Boolean>

    /** Returns true if the onboarding flow has been completed once */
    fun isOnboardingCompleted(): Boolean

    /** Sets the onboarding flow to be completed once */
    suspend fun markOnboardingCompleted()
}
