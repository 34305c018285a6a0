/*
 * Serves the GeneralConfig by asking the ConfigRepository for the GENERAL remote config group on
 * each invocation.
 */
package settings.sources

import app.config.model.GeneralConfig
import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository

class GeneralSourceImpl(
    private val repository: ConfigRepository,
) : GeneralSource {

    override operator fun invoke() =
        repository.getConfig<GeneralConfig>(RemoteConfigGroup.GENERAL)

}
