/*
 * Lists where the player is shown (picture-in-picture, inline or fullscreen) as singletons whose
 * toString returns a short name such as PiP.
 */
package playback

sealed class ScreenMode {
    data object PiPMode : ScreenMode() {
        override fun toString(): String {
            return "PiP"
        }
    }

    data object InViewMode : ScreenMode() {
        override fun toString(): String {
            return "InView"
        }
    }

    data object FullscreenMode : ScreenMode() {
        override fun toString(): String {
            return "Fullscreen"
        }
    }
}
