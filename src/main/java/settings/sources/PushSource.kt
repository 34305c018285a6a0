/*
 * Declares an invocable source that yields refreshable PushSettings.
 */
package settings.sources

import app.content3.Refreshable
import push.PushSettings

interface PushSource {
    operator fun invoke(): Refreshable<PushSettings>
}
