/*
 * Episode variant built from an audio URL and a lead image, from which it derives its id and image
 * URL.
 */
package podcast2

import app.content3.AssetMark
import app.content3.ImageBlock
import app.content3.Tracking

class PlayableEpisode(
	override val title: String?,
	override val subTitle: String?,
	override val audioUrl: String?,
	override val durationInMs: Long,
	override val progressInMs: Long,
	override val tracking: Tracking?,
	val leadImage: ImageBlock?,
) : EpisodeBase(), AssetMark {

	/**
	 * Null when there is no lead image or that image has no min source.
	 */
	override val imageUrl: String? = leadImage?.minSource?.href

	/**
	 * Episodes without an audio URL all get the same fallback id, so any two of them compare
	 * equal.
	 */
	override val id: String = audioUrl ?: ""
}
