/*
 * Serves the AutoConfig by asking the ConfigRepository for the AUTO remote config group on each
 * invocation.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import autoconfig.AutoConfig

class AutoConfigSourceImpl(
    private val repository: ConfigRepository,
) : AutoConfigSource {

    override operator fun invoke() =
        repository.getConfig<AutoConfig>(RemoteConfigGroup.AUTO)

}
