/*
 * Declares an invocable source that yields a refreshable NavigationConfig.
 */
package settings.sources

import app.content3.Refreshable
import app.navigation4.NavigationConfig

interface NavigationSource{
    operator fun invoke(): Refreshable<NavigationConfig>
}
