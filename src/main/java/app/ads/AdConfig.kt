package app.ads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.content3.ContentItem

/**
 * One banner ad slot of a feed or an article, built from the backend's bannerAd block (ApiAd). A
 * new id is given to every slot built, so two slots are never equal.
 */
data class AdConfig(
    val id: String,
    val adUnitIds: AdUnitIds,
    val sizes: List<CustomAdSize>,
    val preload: PreloadPhase,
    val contentUrl: String?,
    val targeting: Map<String, Any>,
    val title: String,
    val isNestedInFocusTopic: Boolean = false,
) : ContentItem, ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
}
