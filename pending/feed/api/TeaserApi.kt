package feed.api

import Vp.Q_2
import Xp.a_2
import Xp.i_2
import Xp.o_2
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import app.api2.CachePolicy

/**
 * Both endpoints take the same cache policy and request body and return paginated teasers; only
 * the path differs.
 */
interface TeaserApi {
    @o_2("mybrand")
    suspend fun fetchMyBrandTeasers(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
        @a_2 requestBody: ApiRecommendationRequestBody,
    ): Q_2<ApiPaginatedTeasers>

    @o_2("brandplus")
    suspend fun fetchBrandPlusTeasers(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
        @a_2 requestBody: ApiRecommendationRequestBody,
    ): Q_2<ApiPaginatedTeasers>
}
