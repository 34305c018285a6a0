/*
 * Gives read access to a RemoteConfig through one property.
 */
package app.config.mapping

import app.config2.RemoteConfig

interface ConfigSource {

    val config: RemoteConfig

}
