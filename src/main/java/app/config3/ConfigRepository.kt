/*
 * Declares config access per group: clearing a group's config, or getting a refreshable holder
 * typed by the caller.
 */
package app.config3

import app.config2.RemoteConfig
import app.config2.RemoteConfigGroup
import app.content3.Refreshable

interface ConfigRepository {
    fun clearConfig(type: RemoteConfigGroup)

    fun <T : RemoteConfig> getConfig(type: RemoteConfigGroup): Refreshable<T>
}
