/*
 * Wraps a deferred two-argument call as a Function0: the constructor stores the variant and both
 * arguments, and invoke later forwards them to one of three OneVideoPlayback entry points and
 * returns that call's result.
 */
package ads.media

import app.pausing.AppCoroutineScope
import app.player.PlaybackStateListener
import app.player2.VideoAspectRatioListener
import kotlin.jvm.internal.Q_2
import weltatra.WeltaTraModule

// Класс: BinaryInvoker
class BinaryInvoker(val variant: Int, val first: Any?, val second: Any?) :
        Function0<Any?> {
    /**
     * Arguments are cast only here, so a wrong type stored at construction fails with an exception
     * when invoked, not when the object is built.
     */
    override fun invoke(): Any? {
        // The variant picks both call and casts: 0 needs Q_2 and VideoAspectRatioListener, 1 needs
        // Q_2 and PlaybackStateListener, anything else WeltaTraModule and AppCoroutineScope.
        return when (variant) {
            0 ->
                    OneVideoPlayback.MetadataFlow.accessApplySize(
                            first as Q_2,
                            second as VideoAspectRatioListener
                    )
            1 ->
                    OneVideoPlayback.PlayerStateFlow.accessApplySurface(
                            first as Q_2,
                            second as PlaybackStateListener
                    )
            else ->
                    OneVideoPlayback.createPlaybackState(
                            first as WeltaTraModule,
                            second as AppCoroutineScope
                    )
        }
    }
}
