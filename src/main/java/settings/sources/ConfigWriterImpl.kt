/*
 * saveType hands the given group straight to the repository's clearConfig, with no other step.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository

class ConfigWriterImpl(
    private val repository: ConfigRepository,
) : ConfigWriter {

    override fun saveType(type: RemoteConfigGroup) {
        repository.clearConfig(type)
    }

}
