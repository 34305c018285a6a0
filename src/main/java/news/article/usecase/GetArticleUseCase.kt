/*
 * Builds a stream of article state that carries bookmark status, consented vendor ids,
 * personalized recommendations and Taboola recommendations. invoke picks the source, and both
 * paths pass each article state through enrichArticle via flatMapLatest. Because of flatMapLatest,
 * a newer article state cancels the inner combine built for the previous one. enrichArticle
 * combines four flows into one value per change. It then swaps the placeholders inside
 * ArticleRecommendation items for the loaded lists, personalized first and Taboola second.
 */
package news.article.usecase

import app.article.content.Article
import app.article.content.ArticleRecommendation
import app.article.content.RecommendationPlaceholder
import app.article.data.ArticleDataSource
import app.consent.ConsentManager
import app.consent.Vendor
import app.content.page.ContentList
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.RefreshableStates
import app.content3.Success
import app.embed2.EmbedItem
import app.logging.LoggerProvider
import app.taboola2.RecommendationSource
import bookmark.BookmarkRepository
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import taboola.TaboolaArticle
import taboola2.TaboolaPlaceholder

class GetArticleUseCase(
  private val articleRepository: ArticleDataSource,
  private val savedArticlesModule: BookmarkRepository,
  private val consentModule: ConsentManager,
  private val getTaboolaFeedUseCase: RecommendationSource,
) {

  /**
   * Static offer pages use a one-shot getArticle flow wrapped in a new refreshable. Other pages
   * reuse the repository's refreshable and add the bookmark-saving side effect in observeArticle.
   */
  operator fun invoke(
    articleId: String,
    isStaticOfferPage: Boolean,
  ): Refreshable<ArticleWithBookmarkAndConsent> {
    return when {
      isStaticOfferPage -> RefreshableStates.create {
        observeArticleById(articleId)
      }
      else -> RefreshableStates.transformRefreshable(
        refreshable = articleRepository.observeArticle(articleId)
      ) { observeArticle(it) }
    }
  }

  private fun observeArticle(
    flow: Flow<OneInclusiveState<Article>>,
  ): Flow<OneInclusiveState<ArticleWithBookmarkAndConsent>> {
    return flow
      .onEach { articleState ->
        val data = articleState.data
        // Runs on every emission that carries data, so the same saved info can be passed to
        // saveArticle more than once.
        if (data is Maybe.Just) {
          data.value.savedArticleInfo?.let { savedArticlesModule.saveArticle(it) }
        }
      }
      .flatMapLatest(::enrichArticle)
  }

  private fun observeArticleById(
    articleId: String,
  ): Flow<OneInclusiveState<ArticleWithBookmarkAndConsent>> {
    return articleRepository.getArticle(articleId)
      .flatMapLatest(::enrichArticle)
  }

  private fun personalizationFlow(
    article: Article,
    isLoading: Boolean
  ): Flow<OneInclusiveState<ContentList>> {
    // While the article is loading no id is looked up, and defaultArticleFlow is used instead.
    // Only the first ArticleRecommendation and its first RecommendationPlaceholder are examined.
    val articleId = article.content
      .takeUnless { isLoading }
      ?.filterIsInstance<ArticleRecommendation>()
      ?.firstOrNull()
      ?.content?.filterIsInstance<RecommendationPlaceholder>()
      ?.firstOrNull()
      ?.currentArticleId
    return articleId?.let {
      articleRepository.getPersonalizedArticles(
        currentArticleId = it,
        getSavedArticleIds = savedArticlesModule::getSavedIdList
      )
    } ?: defaultArticleFlow
  }

  private suspend fun enrichArticle(
    x: OneInclusiveState<Article>
  ): Flow<OneInclusiveState<ArticleWithBookmarkAndConsent>> {
    return x.flatMap { article ->
      combine(
        article.savedArticleInfo?.let { savedArticlesModule.isArticleSaved(it) } ?: flowOf(false),
        consentModule.state,
        personalizationFlow(article, x.isLoading),
        taboolaFeedFlow(article, x.isLoading, consentModule.hasConsent(Vendor.TABOOLA)),
      ) { isBookmarked, consent, personalizedData, taboola ->
        applyTaboolaArticles(
          applyRecommendations(
            ArticleWithBookmarkAndConsent(
              article = article,
              isBookmarked = isBookmarked,
              consentedVendors = when (consent) {
                is ConsentStatus2.Provided -> consent.information.acceptedVendorIds
                // Any status other than Provided yields no vendors, so hasConsentFor is then false
                // for every embed that needs consent.
                ConsentStatus2.Unknown -> emptySet()
                ConsentStatus2.Cancelled -> emptySet()
                ConsentStatus2.Error -> emptySet()
              },
            ),
            personalizedData.data.let { if (it is Maybe.Just) it.value else null },
          ),
          taboolaArticles = if (taboola is Success) ContentList(taboola.data) else null,
        )
      }
    }
  }

  private fun taboolaFeedFlow(
    article: Article,
    isLoading: Boolean,
    isTaboolaConsented: Boolean,
  ): Flow<ApiState<List<TaboolaArticle>>> {
    if (!isTaboolaConsented) {
      // Tag is the class name followed by the name of the current method.
      val tag = "${GetArticleUseCase::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
      LoggerProvider.getLogger().log("Taboola is not consented", null, tag)
      // Returning a flow that emits a value, rather than an empty flow, lets combine still produce
      // the article without Taboola content.
      return flowOf(Failure(IllegalStateException("Taboola is not consented")))
    }

    // Same lookup as personalizationFlow, with TaboolaPlaceholder as the target. While loading, or
    // with no placeholder, LoadingState is emitted, so nothing is replaced.
    val placeholder = article.content
      .takeUnless { isLoading }
      ?.filterIsInstance<ArticleRecommendation>()
      ?.firstOrNull()
      ?.content?.filterIsInstance<TaboolaPlaceholder>()
      ?.firstOrNull()
    return placeholder?.let {
      getTaboolaFeedUseCase.loadItems(
        placementName = it.placementName,
        pageUrl = it.pageUrl,
        numberOfItems = it.numberOfItems,
      )
    } ?: flowOf(LoadingState)
  }

  private fun applyRecommendations(
    a: ArticleWithBookmarkAndConsent,
    recommendations: ContentList?
  ): ArticleWithBookmarkAndConsent {
    // Although only the first placeholder drove the lookup, every RecommendationPlaceholder in
    // every ArticleRecommendation gets the same list. For example, two recommendation blocks each
    // holding a placeholder both end up holding this ContentList.
    recommendations ?: return a
    return a.copy(
      article = a.article.copy(
        content = a.article.content.map { item ->
          when (item) {
            is ArticleRecommendation -> item.copy(
              content = item.content.map {
                when (it) {
                  is RecommendationPlaceholder -> recommendations
                  else -> it
                }
              }
            )

            else -> item
          }
        }
      )
    )
  }

  private fun applyTaboolaArticles(
    a: ArticleWithBookmarkAndConsent,
    taboolaArticles: ContentList?,
  ): ArticleWithBookmarkAndConsent {
    // Mirrors applyRecommendations for TaboolaPlaceholder items, and runs after it on the already
    // updated article.
    taboolaArticles ?: return a
    return a.copy(
      article = a.article.copy(
        content = a.article.content.map { item ->
          when (item) {
            is ArticleRecommendation -> item.copy(
              content = item.content.map {
                when (it) {
                  is TaboolaPlaceholder -> taboolaArticles
                  else -> it
                }
              }
            )

            else -> item
          }
        }
      )
    )
  }

  data class ArticleWithBookmarkAndConsent(
    val article: Article,
    val isBookmarked: Boolean,
    val consentedVendors: Set<String>,
  ) {
    /**
     * For example, an embed with needsConsent false passes regardless of the set. One that needs
     * consent from vendor "v" passes only when "v" is in consentedVendors.
     */
    fun hasConsentFor(embed: EmbedItem): Boolean =
      !embed.needsConsent || embed.vendor.id in consentedVendors
  }

  companion object {
    /**
     * A single non-loading state with no data and no error, so enrichArticle's combine can still
     * emit when no personalized lookup happens.
     */
    private val defaultArticleFlow = flowOf(
      OneInclusiveState<ContentList>(
        data = Maybe.None,
        error = Maybe.None,
        isLoading = false,
      )
    )
  }
}
