package app.ads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.content3.ContentItem
import com.google.android.gms.ads.AdSize

/**
 * An object holding the properties for a single ad instance.
 *
 * @property id Identifier to track a single requested ad.
 * @property adUnitIds An object containing the ad unit ids for Android and iOS.
 * @property sizes A list of [CustomAdSize] instances containing ad widths and heights.
 * @property preload Value indicating the time to preload the ad.
 * @property contentUrl A content link, may be null.
 * @property targeting A map of targeting key-value pairs.
 * @property title The title of the ad.
 * @property isNestedInFocusTopic A boolean value to know if the ad is inside a focus topic.
 */
data class AdConfig(
	private val id: String,
	val adUnitIds: AdUnitIds,
	private val sizes: List<CustomAdSize>,
	private val preload: PreloadPhase,
	val contentUrl: String?,
	val targeting: Map<String, Any>,
	val title: String,
	val isNestedInFocusTopic: Boolean = false
) : ContentItem, ViewModelStoreOwner {

	/**
	 * Body properties are outside equals and copy, so each copy gets its own empty ViewModelStore.
	 */
	override val viewModelStore = ViewModelStore()

	/**
	 * For example, id "123" gives "ad:123".
	 */
	val adTag = "ad:$id"

	/**
	 * One AdSize per size, in list order; empty sizes gives an empty array.
	 */
	val adSizes = buildList(sizes.size) {
		for (size in sizes) {
			add(AdSize(size.width, size.height))
		}
	}.toTypedArray()
}
