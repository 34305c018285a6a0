/*
 * Defines the common shape of an episode for a sealed hierarchy, where equality and hashing depend
 * on the id alone.
 */
package podcast2

import app.content3.Tracking

sealed class EpisodeBase {
    abstract val title: String?
    abstract val subTitle: String?
    abstract val audioUrl: String?
    abstract val durationInMs: Long
    abstract val progressInMs: Long
    abstract val imageUrl: String?
    abstract val id: String
    abstract val tracking: Tracking?

    override fun equals(other: Any?): Boolean {
        // Episodes with the same id are equal even across subclasses, so a SimpleEpisode and a
        // PlayableEpisode both with id "a" compare equal.
        return other is EpisodeBase && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
