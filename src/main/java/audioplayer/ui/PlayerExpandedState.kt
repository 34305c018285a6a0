/*
 * Two-value flag for whether the player is expanded or collapsed.
 */
package audioplayer.ui

enum class PlayerExpandedState {
    EXPANDED, COLLAPSED
}
