/*
 * Declares how to get the current episode, stop playback, and save an episode's progress.
 */
package app.playback4

import podcast2.EpisodeBase

interface AudioProgressSink {
    fun getAudioElement(): EpisodeBase?
    fun stop()
    fun saveProgress(audioElement: EpisodeBase, progressInMs: Long, persistImmediately: Boolean)
}
