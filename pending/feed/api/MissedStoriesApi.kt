package feed.api

import Vp.Q_2
import Xp.a_2
import Xp.i_2
import Xp.o_2
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTitleTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.MissedStoriesRequest

interface MissedStoriesApi {
    /**
     * Unlike recommendations, only the Customer-ID value is sent alongside the request body.
     */
    @o_2("missed-stories")
    suspend fun fetchMissedStories(
        @i_2("Customer-ID") customerId: String,
        @a_2 request: MissedStoriesRequest
    ): Q_2<ApiTitleTopicCluster>
}
