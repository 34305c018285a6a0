/*
 * Serves the PushSettings by asking the ConfigRepository for the PUSH remote config group on each
 * invocation.
 */
package settings.sources

import app.config2.RemoteConfigGroup
import app.config3.ConfigRepository
import push.PushSettings

class PushSourceImpl(
    private val repository: ConfigRepository,
) : PushSource {

    override operator fun invoke() =
        repository.getConfig<PushSettings>(RemoteConfigGroup.PUSH)

}
