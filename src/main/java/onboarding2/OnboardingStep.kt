/*
 * Onboarding steps, where only Push and MarketingCampaign carry a step number and the rest default
 * to null.
 */
package onboarding2

enum class OnboardingStep(
    val step: Int? = null,
) {
    UserSignIn,
    UserSignUp,
    Consent,
    Push(1),
    MarketingCampaign(2),
}
