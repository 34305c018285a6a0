/*
 * Episode variant whose id and image URL are given directly rather than derived, so equality
 * follows whatever id the caller passes.
 */
package podcast2

import app.content3.Tracking

class SimpleEpisode(
	override val id: String,
	override val title: String?,
	override val subTitle: String?,
	override val audioUrl: String?,
	override val imageUrl: String?,
	override val durationInMs: Long,
	override val progressInMs: Long,
	override val tracking: Tracking?,
) : EpisodeBase()
