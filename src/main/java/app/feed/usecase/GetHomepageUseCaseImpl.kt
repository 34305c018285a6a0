/*
 * Builds the homepage stream from the repository's saved-articles Refreshable and fills up to two
 * placeholder slots with live data. For each state that is not loading, the first SessionType item
 * is replaced by a TitleGroup from the ArticleReadMarker, which receives the saved IDs. The first
 * HomepageRecommendationsPlaceholder is replaced by a LogoGroup from the ArticlesObserver.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content.page.HeaderGroup
import app.content.page.HeaderGroup.LogoGroup
import app.content.page.HeaderGroup.TitleGroup
import app.content.page.Homepage
import app.content.page.HomepageRecommendationsPlaceholder
import items.SessionType
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.transformRefreshable
import app.content3.Success
import bookmark.BookmarkRepository
import content.ArticleReadMarker
import content.ArticlesObserver
import content.TopicsSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class GetHomepageUseCaseImpl(
    private val feedRepository: TopicRepository,
    private val savedArticlesModule: BookmarkRepository,
    private val getMissedStoriesUseCase: ArticleReadMarker,
    private val getHomepageRecommendationsUseCase: ArticlesObserver
) : TopicsSource {

    /**
     * transformLatest cancels the previous inner flow when a new state arrives, so old
     * missed-story or recommendation updates never overwrite a newer homepage.
     */
    private fun flatMapHomepage(homepageStream: Flow<OneInclusiveState<Homepage>>) = homepageStream.transformLatest { state ->
        val flow = if (state.isLoading) flowOf(state) else enrichHomepage(state)
        emitAll(flow)
    }

    // Replaces placeholders with their real data if Placeholder's type exists in homepage
    private suspend fun enrichHomepage(homepageState: OneInclusiveState<Homepage>): Flow<OneInclusiveState<Homepage>> {
        // States without data are emitted unchanged, with no enrichment.
        val homepage = homepageState.dataOrNull() ?: return flowOf(homepageState)

        // indexOfFirst gives -1 when no such item exists, and only the first match of each type is
        // replaced.
        val missedStoriesPlaceholderIndex = homepage.content.indexOfFirst { it is SessionType }
        val homepageRecommendationsPlaceholderIndex = homepage.content.indexOfFirst { it is HomepageRecommendationsPlaceholder }

        // combine emits only after both flows have produced a value, and each later value from
        // either one rebuilds from the unmodified homepage. For example, with placeholders at 2
        // and 5 and both results present, the list has items 2 and 5 replaced.
        return homepageState.flatMap { missedStoriesFlow(missedStoriesPlaceholderIndex).combine(
            homepageRecommendationsFlow(
                homepage,
                homepageRecommendationsPlaceholderIndex
            )) { missedStories, homepageRecommendation ->
            homepage.replacePlaceholder(missedStories, missedStoriesPlaceholderIndex)
                .replacePlaceholder(homepageRecommendation, homepageRecommendationsPlaceholderIndex)
            } }
    }

    private fun Homepage.replacePlaceholder(
        dataCluster: HeaderGroup?,
        replacablePlaceholderIndex: Int
    ): Homepage {
        // A null result leaves the placeholder in place. Both flows give null for a -1 index, so
        // the assignment below never uses -1.
        dataCluster ?: return this
        val newList = content.toMutableList()
        newList[replacablePlaceholderIndex] = dataCluster
        return copy(content = newList)
    }

    private fun homepageRecommendationsFlow(
        homepage: Homepage,
        homepageRecommendationsPlaceholderIndex: Int
    ): Flow<LogoGroup?> {
        if (homepageRecommendationsPlaceholderIndex == -1) return flowOf(null)
        // The placeholder's shownArticleIds become the exclusion list for the observer, and the
        // list is empty when they are missing.
        val exclude = (homepage.content[homepageRecommendationsPlaceholderIndex] as? HomepageRecommendationsPlaceholder)?.shownArticleIds ?: emptyList()
        // Any state other than Success maps to null, which keeps the placeholder.
        return getHomepageRecommendationsUseCase.observeArticles(exclude).map { (it as? Success<LogoGroup>)?.data }
    }

    private suspend fun missedStoriesFlow(missedStoriesPlaceholderIndex: Int): Flow<TitleGroup?> {
        if (missedStoriesPlaceholderIndex == -1) return flowOf(null)
        // The saved ID list is read once for each enrichment and is not observed afterwards.
        val ids = savedArticlesModule.getSavedIdList()
        return getMissedStoriesUseCase.markArticlesRead(ids).map { (it as? Success<TitleGroup>)?.data }
    }


    override operator fun invoke(): Refreshable<Homepage> = feedRepository.getSavedArticles().transformRefreshable(::flatMapHomepage)
}
