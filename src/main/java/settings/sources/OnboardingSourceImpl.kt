/*
 * Serves the OnboardingConfig by asking the ConfigRepository for the ONBOARDING remote config
 * group each time it is invoked.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import onboarding.OnboardingConfig

class OnboardingSourceImpl(
    private val repository: ConfigRepository,
) : OnboardingSource {

    override operator fun invoke() =
        repository.getConfig<OnboardingConfig>(RemoteConfigGroup.ONBOARDING)

}
