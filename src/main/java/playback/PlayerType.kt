/*
 * Distinguishes four player presentations as singleton variants of a sealed class.
 */
package playback

sealed class PlayerType {
    data object AudioPlayer : PlayerType()
    data object StickyPlayer : PlayerType()
    data object ExpandedPlayer : PlayerType()
    data object VideoPlayer : PlayerType()
}
