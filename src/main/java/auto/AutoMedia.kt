/*
 * Holds every available source for one media entry.
 */
package auto

data class AutoMedia(
    val sources: List<AutoMediaSource>
)
