/*
 * Declares an invocable source that yields a refreshable OnboardingConfig.
 */
package settings.sources

import app.content3.Refreshable
import onboarding.OnboardingConfig

interface OnboardingSource {
    operator fun invoke(): Refreshable<OnboardingConfig>
}
