/*
 * Requests missed stories for a list of read article IDs, but only when the second consent flag is
 * set and a customer ID exists; otherwise it returns a one-element flow holding a Failure. The
 * seconds missed are taken from the time difference controller at the moment of the call.
 */
package app.garleza

import app.feature.flags.FlagFlows
import feed.controller.MissedStoriesTimeDifferenceController
import app.network.identity.CustomerIdProvider
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.MissedStoriesRequest
import app.articles.repository.ReadArticlesSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.content.page.HeaderGroup
import org.koin.core.component.KoinComponent
import qg.MissedStoriesSource
import app.content3.ApiState
import app.content3.Failure

internal class MissedStoriesRepositoryImpl(
    private val missedStoriesDataSource: MissedStoriesSource,
    private val missedStoriesTimeDifferenceController: MissedStoriesTimeDifferenceController,
    private val customerIdProvider: CustomerIdProvider,
    private val consentProvider: FlagFlows,
) : ReadArticlesSource, KoinComponent {

    override suspend fun getReadArticles(readArticleIds: List<String>): Flow<ApiState<HeaderGroup.TitleGroup>> {
        val customerId = customerIdProvider.customerId()
        // The customer ID is fetched before consent is checked, and either a missing ID or missing
        // consent returns the same Failure without calling the data source.
        if (!consentProvider.secondFlag.value || customerId == null) {
            return flowOf(Failure(IllegalStateException("There is no customer ID available for the MissedStories request.")))
        }
        return missedStoriesDataSource.getMissedStories(
            customerId,
            MissedStoriesRequest(
                readArticleIds = readArticleIds,
                secondsMissed = missedStoriesTimeDifferenceController.getMissedSeconds(),
            ),
        )
    }
}
