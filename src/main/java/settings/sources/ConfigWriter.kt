/*
 * Declares a single operation that takes a remote config group.
 */
package settings.sources

import app.config2.RemoteConfigGroup

interface ConfigWriter {

    fun saveType(type: RemoteConfigGroup)

}
