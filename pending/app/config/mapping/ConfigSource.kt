package app.config.mapping

import app.config2.Config

internal interface ConfigSource {

    /**
     * A plain property with no change notification, so callers read it on demand.
     */
    val config: Config

}
