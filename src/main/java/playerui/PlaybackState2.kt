/*
 * Playback states that decide the play/pause button's appearance.
 */
package playerui

enum class PlaybackState2 { PAUSED, PLAYING, BUFFERING }
