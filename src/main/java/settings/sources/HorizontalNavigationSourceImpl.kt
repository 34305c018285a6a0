/*
 * Serves the horizontal navigation config by asking the ConfigRepository for the
 * HORIZONTAL_NAVIGATION remote config group on each invocation, with no caching here.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import app.navigation3.HorizontalNavigationConfig

class HorizontalNavigationSourceImpl(
    private val repository: ConfigRepository,
) : HorizontalNavigationSource {

    override operator fun invoke() =
        repository.getConfig<HorizontalNavigationConfig>(RemoteConfigGroup.HORIZONTAL_NAVIGATION)

}
