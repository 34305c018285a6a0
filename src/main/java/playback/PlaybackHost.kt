package playback

/**
 * Marks the activity that hosts media playback.
 */
interface PlaybackHost
