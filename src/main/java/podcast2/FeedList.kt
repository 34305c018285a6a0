/*
 * Returns a new list without the feeds whose subtype is PodcastPlatform.UNKNOWN, keeping their
 * order.
 */
package podcast2

internal fun List<Feed>.removeUnknown() = this.filter { it.subtype != PodcastPlatform.UNKNOWN }
