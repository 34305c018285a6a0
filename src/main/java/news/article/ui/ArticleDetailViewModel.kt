/*
 * Turns one article's loading state into the flows an article screen observes: list items, a
 * loading flag, an error, tracking, composer data and one-off navigation events. The use case's
 * flow is held as a state in viewModelScope. A shared stream of its successful data feeds the item
 * list, the tracking and composer streams, and the top bar icon updates. Embed vendors consented
 * to on this screen are kept in a separate state that is combined with each article to build the
 * items, and a refresh clears them along with the web views. Share and bookmark actions read the
 * latest loaded article, then either emit an event or call the bookmark repository.
 */
package news.article.ui

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.article.content.ArticleItem
import app.article.content.ArticleRecommendation
import app.article.content.Body
import app.article.content.Footer
import app.article.content.Header
import app.article.ui.NavigationAction
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.content2.ApiTrackingSource
import app.content3.ComposerData
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Tracking
import app.content3.successData
import app.embed2.EmbedItem
import app.embed2.Vendor
import app.extensions.stateInWithScope
import app.extensions.toDebugString
import app.extensions.withReplayExpiration
import app.login.AuthSession
import app.login.activeSubscriptionsChangedFlow
import app.logging.LoggerProvider
import app.navigation7.BackNavigationTarget
import app.navigation7.EventInfo
import app.navigation7.OpenShareArticleIntent
import app.paywall.webview.PaywallWebView
import app.tracking4.TrackingManager
import bookmark.BookmarkRepository
import feed.BaseFeedViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapper.articleListItems
import mapper.bannerItems
import mapper.headerItems
import mapper.pageItems
import mapper.staticPageItems
import news.article.usecase.GetArticleUseCase
import paywall.Paywall
import piano.composer.PianoComposerModule

class ArticleDetailViewModel(
  val articleId: String,
  private val isStaticOfferPage: Boolean,
  getArticleUseCase: GetArticleUseCase,
  private val trackingModule: TrackingManager,
  override val pianoComposerModule: PianoComposerModule,
  private val savedArticlesModule: BookmarkRepository,
  private val viewStore: WebViewStore<PaywallWebView>,
  loginModule: AuthSession,
  private val topBarNotifier: TopBarController,
) : BaseFeedViewModel(topBarNotifier) {
  private val tag = this.toDebugString()
  /**
   * Created with hasNetwork, which here reads isStaticOfferPage. The same flag later decides
   * between going back and refreshing when subscriptions change.
   */
  private val articleState = getArticleUseCase(articleId, hasNetwork)
  /**
   * Vendors consented to on this screen. Only refresh resets this set, so a consent lasts until
   * the next refresh or until the view model is cleared.
   */
  private val consentedEmbedsState = MutableStateFlow<Set<Vendor>>(emptySet())

  /**
   * Starts as an empty, not-loading state. Its dataOrNull and errorOrNull values feed the icons,
   * the error and the loading flag below.
   */
  private val articleFlowState = articleState.flow
    .stateInWithScope(
      scope = viewModelScope,
      initialValue = OneInclusiveState(Maybe.None, Maybe.None, isLoading = false)
    )

  /**
   * Has no replay or buffer, so an event emitted while nothing collects is dropped rather than
   * delivered later.
   */
  private val actionEvents = MutableSharedFlow<EventInfo>()

  override val owners = mutableSetOf<ViewModelStoreOwner>()

  init {
    refreshArticleOnSubscriptionChange(loginModule)
  }

  // The top bar icons are updated on start and for every loaded article
  private val enrichedArticleFlow = articleFlowState
    .successData()
    .onStart { updateIconState() }
    .onEach { updateIconState() }
    .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

  private val toolbarState: SharedFlow<Tracking?> = enrichedArticleFlow
    .map { it.article.tracking }
    .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

  override val contentViews get() = toolbarState

  private val actionState: SharedFlow<ComposerData?> = enrichedArticleFlow
    .map {
      val result = it.article.composerData
      result
    }
    .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

  override val composerData get() = actionState

  override val pageContent: StateFlow<ErrorModel?> = articleFlowState
    .map { state -> state.errorOrNull()?.let { ErrorModel.fromThrowable(it) } }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = null)

  override val actions get() = actionEvents

  /**
   * Starts as true so the screen shows loading until the first mapped state arrives, even though
   * articleFlowState's own initial value is not loading.
   */
  override val isLoading: StateFlow<Boolean> = articleFlowState
    .map { it.isLoading }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = true)

  override val hasNetwork: Boolean
    get() = isStaticOfferPage

  override val tracker get() = trackingModule

  override val webViewStore get() = viewStore

  /**
   * Each emission of either the article or the consent set rebuilds the whole list. For example,
   * consenting to one vendor adds it to consentedEmbedsState, the combine runs again, and that
   * vendor's embeds are mapped as consented.
   */
  override val pageIntros: StateFlow<ImmutableList<ArticleItem>> =
    combine(
      enrichedArticleFlow,
      consentedEmbedsState,
    ) { enrichedArticle, consentedEmbeds ->
      val embedConsent = EmbedConsent(enrichedArticle, consentedEmbeds)
      val items = enrichedArticle.article.content
        .filter {
          it is Header
            || it is Paywall
            || it is Body
            || it is Footer
            || it is ArticleRecommendation
        }
        .flatMap {
          // The filter above leaves only these five kinds, so the else branch gets no items.
          when(it) {
            is Header -> it.pageItems(embedConsent, tag)
            is Paywall -> it.bannerItems(tag)
            is Body -> it.staticPageItems(embedConsent, hasNetwork, tag)
            is Footer -> it.headerItems()
            is ArticleRecommendation -> it.articleListItems(enrichedArticle.article.tracking, tag)
            else -> emptyList()
          }
        }
      items.toImmutableList()
    }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = persistentListOf())

  /**
   * After the base cleanup, releases the web views stored under this view model's tag and the
   * registered owners.
   */
  override fun onCleared() {
    super.onCleared()
    clearWebViews(tag)
    clearOwners()
  }

  private fun refreshArticleOnSubscriptionChange(loginModule: AuthSession) {
    viewModelScope.launch {
      loginModule.activeSubscriptionsChangedFlow()
        // skip the current state, react only to later changes
        .drop(1)
        .collectLatest {
          // When hasNetwork is true the screen navigates back instead of reloading. collectLatest
          // cancels a pending emit or refresh when a newer change arrives.
          if (hasNetwork) {
            actionEvents.emit(BackNavigationTarget)
          }
          else {
            refresh()
          }
        }
    }
  }

  override fun performAction(action: NavigationAction) = with(action) {
    when (this) {
      is NavigationAction.ShareArticleAction -> openShareDialog()
      is NavigationAction.ToggleBookmarkAction -> bookmarkArticle()
      else -> Unit
    }
  }

  override suspend fun refresh() {
    // Builds the log tag from the class name and the method name of the first stack frame.
    val logTag = "${ArticleDetailViewModel::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
    LoggerProvider.logger.debug("Article swipe to refresh triggered", null, logTag)
    // Consents and web views are dropped before reloading, so the rebuilt items start without this
    // screen's consents.
    resetConsentedEmbeds()
    clearWebViews(tag)
    articleState.refresh()
  }

  private fun resetConsentedEmbeds() {
    consentedEmbedsState.value = emptySet()
  }

  override suspend fun updateIconState() {
    // Reads only the current value. Until data loads, every icon is disabled and isBookmarked is
    // false.
    val state = articleFlowState.map { it.dataOrNull() }.first()
    val article = state?.article
    val share = article?.sharing
    val saved = article?.savedArticleInfo
    val isBookmarked = state?.isBookmarked == true
    val loaded = state != null
    topBarNotifier.updateIconState(
      isSharingEnabled = share != null,
      isBookmarkingEnabled = saved != null,
      isBookmarked = isBookmarked,
      isChangeFontSizeEnabled = loaded
    )
  }

  fun bookmarkArticle() {
    viewModelScope.launch {
      // Waits for the replayed or first loaded article, and does nothing if it has no
      // savedArticleInfo.
      val article = enrichedArticleFlow.map { it.article }.first() ?: return@launch
      val saved = article.savedArticleInfo ?: return@launch
      savedArticlesModule.deleteArticle(saved, ApiTrackingSource.Article)
      // Re-reads the current article state after the repository call to set the icons again.
      updateIconState()
    }
  }

  fun openShareDialog() {
    viewModelScope.launch {
      val article = enrichedArticleFlow.map { it.article }.first() ?: return@launch
      val share = article.sharing ?: return@launch
      // Emitted to collectors of actions, and lost if none is collecting at that moment.
      val intent = OpenShareArticleIntent(share.subject, share.body, share.webUrl, article.tracking)
      actionEvents.emit(intent)
    }
  }

  /**
   * A new instance is built for each combine emission, so its consent snapshot stays fixed.
   * updateConsentedEmbeds writes to the shared state, which triggers a new list.
   */
  inner class EmbedConsent(
    private val enrichedArticle: GetArticleUseCase.ArticleWithBookmarkAndConsent,
    private val consentedEmbeds: Set<Vendor>,
  ) {
    fun updateConsentedEmbeds(embed: EmbedItem) {
      consentedEmbedsState.value += embed.vendor
    }

    /**
     * True if the article's own consent covers the embed or its vendor was consented to on this
     * screen.
     */
    fun isEmbedConsented(embed: EmbedItem): Boolean =
      enrichedArticle.hasConsentFor(embed) || embed.vendor in consentedEmbeds
  }
}
