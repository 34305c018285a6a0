/*
 * Declares an invocable source that yields a refreshable GeneralConfig.
 */
package settings.sources

import app.config.model.GeneralConfig
import app.content3.Refreshable

interface GeneralSource {
    operator fun invoke(): Refreshable<GeneralConfig>
}
