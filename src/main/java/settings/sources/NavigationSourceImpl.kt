/*
 * Serves the NavigationConfig by asking the ConfigRepository for the NAVIGATION remote config
 * group each time it is invoked.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import app.navigation4.NavigationConfig

class NavigationSourceImpl(
    private val repository: ConfigRepository,
) : NavigationSource {

    override operator fun invoke() =
        repository.getConfig<NavigationConfig>(RemoteConfigGroup.NAVIGATION)

}
