/*
 * Serves the bottom navigation settings by asking the ConfigRepository for the BOTTOM_NAVIGATION
 * remote config group on each invocation, with no caching here.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import bottomnavigation.BottomNavigationSettings

class BottomNavigationSourceImpl(
    private val repository: ConfigRepository,
) : BottomNavigationSource {

    override operator fun invoke() =
        repository.getConfig<BottomNavigationSettings>(RemoteConfigGroup.BOTTOM_NAVIGATION)

}
