/*
 * Wraps a deferred one-argument call: invoke casts payload and passes it to a MetadataFlow
 * accessor for variant 0, otherwise to PlayerStateFlow.accessReset.
 */
package ads.media

import kotlin.jvm.internal.Q_2

// Класс: SwitchInvoker
class SwitchInvoker(val payload: Any?, val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> OneVideoPlayback.MetadataFlow.accessIsPlayingVideo(payload as Q_2)
            else -> OneVideoPlayback.PlayerStateFlow.accessReset(payload as OneVideoPlayback)
        }
    }
}
