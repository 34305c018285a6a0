/*
 * Declares an invocable source that yields a refreshable AutoConfig.
 */
package settings.sources

import app.content3.Refreshable
import autoconfig.AutoConfig

interface AutoConfigSource {
    operator fun invoke(): Refreshable<AutoConfig>

}
