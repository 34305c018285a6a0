/*
 * Declares a standalone action for going to the previous item.
 */
package playback

data object Previous : PlayerAction
