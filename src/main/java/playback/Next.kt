package playback

/**
 * Skips to the next item; like Previous, it implements PlayerAction directly.
 */
data object Next : PlayerAction
