/*
 * Connects teaser UI events to the bookmark repository and the tracking manager. Saved state is
 * read as a flow, and it falls back to false whenever it cannot be resolved. A click removes the
 * teaser's saved article in a coroutine. Showing a teaser sends one to three tracking calls.
 * Article tracking sends a single merged recommendation-viewed event.
 */
package news.teaser.viewmodel

import analytics.event.AssetRecommendationViewedEvent
import androidx.lifecycle.viewModelScope
import app.content2.ApiTrackingSource
import app.content3.Tracking
import app.content3.merge
import app.teaser2.clickAction
import app.teaser2.clickTarget
import app.teaser2.Teaser
import app.teaser3.TeaserViewModel
import app.tracking4.TrackingManager
import bookmark.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class TeaserViewModelImpl(
    private val savedArticlesModule: BookmarkRepository,
    private val trackingModule: TrackingManager,
) : TeaserViewModel() {
    /**
     * Yields false when the teaser has no savedArticleInfo or the repository returns null for it.
     */
    override fun observeTeaserSaved(teaser: Teaser): Flow<Boolean> {
        val savedArticleInfo = teaser.savedArticleInfo
        return if (savedArticleInfo != null) savedArticlesModule.isArticleSaved(savedArticleInfo)
            ?: flowOf(false)
        else flowOf(false)
    }

    override fun onTeaserClicked(teaser: Teaser, docType: ApiTrackingSource) {
        // Runs in viewModelScope, so the deletion is cancelled if the view model is cleared, and
        // nothing happens without savedArticleInfo.
        viewModelScope.launch {
            teaser.savedArticleInfo?.let {
                savedArticlesModule.deleteArticle(
                    it,
                    docType,
                )
            }
        }
    }

    override fun onTeaserShown(
        teaser: Teaser,
        docType: ApiTrackingSource,
        isRecommendationTeaser: Boolean,
    ) {
        // The click target is always tried, the click action only for recommendation teasers, and
        // the click URL whenever present; each call is skipped when its value is null.
        teaser.clickTarget(docType)?.let {
            trackingModule.trackEvent(
                it,
            )
        }

        if (isRecommendationTeaser) {
            teaser.clickAction(docType)?.let {
                trackingModule.trackEvent(
                    it,
                )
            }
        }

        teaser.clickUrl?.let { trackingModule.sendClickUrl(it) }
    }

    override fun onArticleTeaserTracked(teaser: Teaser, articleTracking: Tracking?) {
        // The nullable article tracking is merged with the teaser's own tracking, and no event is
        // sent if the result is null.
        val tracking = articleTracking.merge(teaser.tracking)
        if (tracking != null) {
            trackingModule.trackEvent(
                AssetRecommendationViewedEvent(
                    tracking,
                ),
            )
        }
    }
}
