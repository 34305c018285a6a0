package feed.api

import Vp.Q_2
import Xp.a_2
import Xp.i_2
import Xp.o_2
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiLogoTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.HomepageRecommendationsRequest

interface RecommendationApi {
    /**
     * Two separate identifiers are sent, Customer-ID and DMP-Customer-ID; callers must supply both
     * as non-null strings.
     */
    @o_2("id/recommender")
    suspend fun fetchRecommendations(
        @i_2("Customer-ID") customerId: String,
        @i_2("DMP-Customer-ID") dmpUserId: String,
        @a_2 request: HomepageRecommendationsRequest
    ): Q_2<ApiLogoTopicCluster>
}
