package app.teaser3

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.content3.Tracking
import app.teaser2.Teaser
import kotlinx.coroutines.flow.Flow

/**
 * Describes a [ViewModel] which is able to handle teaser related events.
 */
abstract class TeaserViewModel : ViewModel() {

    /**
     * Observe if a teaser has been saved to bookmarks.
     */
    abstract fun observeTeaserSaved(teaser: Teaser): Flow<Boolean>

    /**
     * Callback for teaser shown events.
     *
     * @param teaser that is shown.
     * @param docType type of document.
     * @param isRecommendationTeaser If it is a teaser in context of recommendations or not.
     */
    abstract fun onTeaserShown(teaser: Teaser, docType: ApiTrackingSource, isRecommendationTeaser: Boolean)

    /**
     * Callback for teaser click events.
     *
     * @param teaser that has been clicked.
     * @param docType type of document.
     */
    abstract fun onTeaserClicked(teaser: Teaser, docType: ApiTrackingSource)

    /**
     * Callback for ArticleTeaserTracking events.
     *
     * @param teaser that has been clicked.
     * @param articleTracking is the representation of the wrapper that encloses the tracking data for a single teaser.
     */
    abstract fun onArticleTeaserTracked(teaser: Teaser, articleTracking: Tracking?)
}
