/*
 * Wraps an episode's sources and exposes the first source's URL.
 */
package podcast2

data class PodcastEpisodeSources(
    val sources: @JvmSuppressWildcards List<PodcastEpisodeSource>
) {
    /**
     * Null when the list is empty; computed once at construction.
     */
    val url = sources.firstOrNull()?.url
}
