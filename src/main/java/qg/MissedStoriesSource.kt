/*
 * Declares where the missed-stories cluster comes from: a flow of ApiState values holding a title
 * group.
 */
package qg

import app.content.page.HeaderGroup.TitleGroup
import app.content3.ApiState
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.MissedStoriesRequest
import kotlinx.coroutines.flow.Flow

/**
 * The missed-stories cluster for a customer (MissedStoriesDataSource).
 */
internal interface MissedStoriesSource {
    /**
     * Unlike the recommendations source, this one requires the customer id.
     */
    fun getMissedStories(customerId: String, missedStoriesRequest: MissedStoriesRequest): Flow<ApiState<TitleGroup>>
}
