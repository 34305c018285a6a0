/*
 * Declares where the homepage recommendations cluster comes from: a flow of ApiState values
 * holding a logo group.
 */
package qg

import app.content.page.HeaderGroup.LogoGroup
import app.content3.ApiState
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.HomepageRecommendationsRequest
import kotlinx.coroutines.flow.Flow

/**
 * The homepage recommendations cluster (HomepageRecommendationsDataSource).
 */
internal interface HomepageRecommendationsSource {
    /**
     * Both user ids are nullable; only the request model is required.
     */
    fun getHomepageRecommendations(
        customerId: String?,
        dmpUserId: String?,
        request: HomepageRecommendationsRequest
    ): Flow<ApiState<LogoGroup>>
}
