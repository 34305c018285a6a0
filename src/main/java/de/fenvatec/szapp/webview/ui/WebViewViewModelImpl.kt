/*
 * Backs a web-view screen. It turns page callbacks such as URL changes, load errors, titles and
 * navigation into state and shared flows that the screen collects. Sharing data and saved-article
 * info come in through share and updateSavedState, and any change to either reruns refresh, which
 * recomputes the top bar's share and bookmark icons. refreshArticle rebuilds the web session
 * cookies in a fixed order: it waits for session-cookie removal, sets cookies resolved from the
 * first general config, then flushes. The collectors started in init run in viewModelScope for the
 * view model's whole lifetime.
 */
package de.fenvatec.szapp.webview.ui

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.lifecycle.viewModelScope
import app.article.ui.NavigationAction
import app.article.ui.NavigationControls
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.config.model.CookieSetting
import app.config.model.CookieType
import app.config.model.GeneralConfig
import app.config.model.buildCookies
import app.consent.ConsentManager
import app.content2.ApiTrackingSource
import app.content3.Deeplink
import app.content3.ErrorModel
import app.content3.IapTracking
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.toDebugString
import app.feed.source.ContentLoader
import app.login.AuthSession
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.OpenShareArticleIntent
import app.playback4.AudioElementSource
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import web.SharingWebData as SharingInfo
import web.WebAudioData
import bookmark.BookmarkRepository
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import java.util.UUID
import piano.composer.PianoComposerModule
import playback.PlayerAction
import podcast2.SimpleEpisode
import weltatra.WeltaTraModule

class WebViewViewModelImpl(
    initialUrl: String,
    private val iapTracking: IapTracking?,
    private val viewStore: WebViewStore<BaseWebView>,
    private val consentModule: ConsentManager,
    private val loginModule: AuthSession,
    private val weltaTraModule: WeltaTraModule,
    private val savedArticlesModule: BookmarkRepository,
    private val audioPlayerModule: AudioElementSource,
    private val topBarNotifier: TopBarController,
    private val webViewNavigationNotifier: NavigationControls,
    private val deepLinkUseCase: ContentLoader,
    private val pianoComposerModule: PianoComposerModule,
    private val scrollHandler: ScrollHandler,
) : WebViewPresenter(topBarNotifier), ScrollProgressListener {

    /**
     * Only setInProgress goes through this delegate; scrolling to a saved position calls
     * scrollHandler directly.
     */
    private val scrollDelegate = ScrollHandlerDelegate(scrollHandler)

    override val pageUrl: String = initialUrl

    private val _title = MutableSharedFlow<String>()
    /**
     * A random UUID fixed per instance; sessionId returns the same value, so it identifies this
     * view model, not a page.
     */
    override val currentTitle: String = UUID.randomUUID().toString()

    private val _loading = MutableStateFlow(false)
    /**
     * Exposes the mutable flow itself: onUrlChanged sets it to true and onRetryClicked sets it
     * back to false.
     */
    val loading = _loading

    /**
     * Null means no error is shown; showLoadErrorMessage sets an ErrorModel and onUrlChanged
     * clears it for any other URL.
     */
    private val _screenState = MutableStateFlow<ErrorModel?>(null)

    override val screenState = _screenState

    private val _retryAction = MutableSharedFlow<Unit>()
    override fun observeRetry(): MutableSharedFlow<Unit> {
        return _retryAction
    }

    private val logTag = toDebugString()

    override fun observeEvents(): MutableSharedFlow<EventInfo?> {
        return _events
    }
    /**
     * Holds the URI of the last failed load, so a URL-change callback that repeats that same URL
     * leaves the error screen in place.
     */
    private var lastErrorUri: Uri? = null
    private val _sharingInfo = MutableStateFlow<SharingInfo?>(null)
    private val _savedState = MutableStateFlow<SavedArticleInfo?>(null)
    /**
     * These shared flows have no replay or buffer, so emit waits for current subscribers, and a
     * value emitted while nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<EventInfo?>()

    override fun observeTitle(): MutableSharedFlow<String> {
        return _title
    }

    private val _refreshAction = MutableSharedFlow<Unit>()
    override fun observeRefresh(): MutableSharedFlow<Unit> {
        return _refreshAction
    }

    private val _dismissAction = MutableSharedFlow<Unit>()
    override fun observeDismiss(): MutableSharedFlow<Unit> {
        return _dismissAction
    }

    /**
     * Both flows read here are declared above, so they exist before these collectors start.
     */
    init {
        listenForSharingAndBookmarkChanges()
        listenForWebViewNavigation()
    }

    private fun listenForWebViewNavigation() {
        viewModelScope.launch {
            // Every navigation event, whatever its value, is handled as a back action.
            webViewNavigationNotifier.events.collect {
                navigateBack()
            }
        }
    }

    private fun openShareDialog() {
        viewModelScope.launch {
            // The sharing value is read when the coroutine runs; if it is null, no share intent is
            // emitted.
            val sharing = _sharingInfo.value
            if (sharing != null) {
                observeEvents().emit(
                    OpenShareArticleIntent(
                        sharing.subject,
                        sharing.body,
                        sharing.webUrl,
                        sharing.tracking
                    )
                )
            }
        }
    }

    private suspend fun removeSessionCookies(cookieManager: CookieManager) {
        // Bridges the callback API: the coroutine stays suspended until CookieRemovalCallback
        // resumes it.
        suspendCoroutine<Unit> {
            cookieManager.removeSessionCookies(CookieRemovalCallback(cookieManager, it))
        }
    }

    private fun setCookie(cookieManager: CookieManager, cookieSetting: CookieSetting, value: String) {
        // One setting can expand into several cookies, and each is set on its own URL.
        cookieSetting.buildCookies(value).forEach {
            val tag = "${CookieManager::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.debug("Set Example App cookie $it", null, tag)
            cookieManager.setCookie(it.url, it.value)
        }
    }

    private suspend fun setSessionCookiesInternal(cookieManager: CookieManager) {
        // first() takes only the first cookie-settings list and suspends until one arrives; it
        // throws if the flow ends without a value.
        weltaTraModule
            .generalConfigFlowOverride()
            .successData()
            .sessionCookies()
            .first()
            .forEach { setting ->
                val value = when (setting.type) {
                    // The channel cookie always gets this fixed value.
                    CookieType.CHANNEL -> "android_app"
                    // The TAC and AST settings each make their own getSubscriptionToken(true)
                    // call; a null token or a null field means no cookie is set.
                    CookieType.SUBSCRIPTION_TOKEN_TAC -> loginModule.getSubscriptionToken(true)?.tacToken
                    CookieType.SUBSCRIPTION_TOKEN_AST -> loginModule.getSubscriptionToken(true)?.astToken
                    // Takes the first login token, or null if the flow ends empty, in which case
                    // this cookie is skipped.
                    CookieType.LOGIN_TOKEN -> loginModule.tokenFlow().firstOrNull()
                    CookieType.CXENSE -> pianoComposerModule.endpointUrl
                    else -> {
                        val tag = "${CookieManager::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                        LoggerProvider.logger.warn("Unknown cookie type in $setting. No cookie is set", null, tag)
                        null
                    }
                }
                if (value != null) {
                    setCookie(cookieManager, setting, value)
                }
            }
    }

    /**
     * Maps each GeneralConfig to its cookieSettings list.
     */
    private fun Flow<GeneralConfig>.sessionCookies(): Flow<List<CookieSetting>> {
        return SessionCookieFlow(this)
    }

    private fun WebAudioData.toAudioInfo(): SimpleEpisode {
        return SimpleEpisode(
            this.id,
            this.title,
            this.kicker,
            this.url,
            this.imageUrl,
            this.duration.seconds.inWholeMilliseconds,
            0,
            this.tracking,
        )
    }

    /**
     * If no saved state exists, nothing happens; otherwise the current article is passed to
     * deleteArticle.
     */
    private fun bookmarkContent() {
        viewModelScope.launch {
            val current = _savedState.value ?: return@launch
            savedArticlesModule.deleteArticle(
                current,
                ApiTrackingSource.Article
            )
            // _savedState itself is unchanged here, so its listener does not fire; refresh is
            // called directly to update the icons.
            refresh()
        }
    }

    /**
     * Only internal web references carry an id that can be looked up, so every other case counts
     * as not bookmarked.
     */
    private suspend fun isBookmarked(articleInfo: SavedArticleInfo?): Boolean {
        if (articleInfo == null) return false
        val id = (articleInfo.reference as? ContentReference.WebReference.InternalReference)?.id ?: return false
        val isBookmarked = savedArticlesModule.isBookmarked(id)
        // Uses the repository flow's first value and treats an empty flow as not bookmarked.
        return isBookmarked.firstOrNull() ?: false
    }

    private fun listenForSharingAndBookmarkChanges() {
        viewModelScope.launch {
            // StateFlows skip values equal to the current one, so setting the same sharing or
            // saved info again triggers no refresh; on start, each flow's current value causes one
            // refresh.
            merge(_sharingInfo, _savedState).collect {
                refresh()
            }
        }
    }

    fun reload2() {
        setPageTitle(initialUrl)
    }

    /**
     * Actions other than share, bookmark and back are ignored.
     */
    override fun performAction(action: NavigationAction) {
        when (action) {
            is NavigationAction.ShareArticleAction -> openShareDialog()
            is NavigationAction.ToggleBookmarkAction -> bookmarkContent()
            is NavigationAction.BackAction -> navigateBack()
            else -> Unit
        }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            // Back navigation is signalled on the retry flow, so observeRetry collectors receive
            // both.
            observeRetry().emit(Unit)
        }
    }

    override suspend fun refresh() {
        val hasSharing = _sharingInfo.value != null
        // Bookmarking is offered only for an internal reference with a non-blank id; a blank id or
        // another reference type disables it.
        val hasBookmarking = (_savedState.value?.reference as? ContentReference.WebReference.InternalReference)
            ?.id?.isNotBlank() == true
        val isBookmarked = isBookmarked(_savedState.value)
        // The last argument is always true.
        topBarNotifier.updateIconState(hasSharing, hasBookmarking, isBookmarked, true)
    }

    override fun fetchArticle(url: String): Flow<OneInclusiveState<Deeplink>> {
        return deepLinkUseCase.loadContent(url)
    }

    override fun handleEvent(event: EventInfo?) {
        viewModelScope.launch {
            observeEvents().emit(event)
        }
    }

    override fun shouldOpenExternally(url: Uri): Boolean {
        // A URL with this scheme and the host "privacy" dismisses the consent UI and is reported
        // as handled externally; every other URL returns false.
        if (url.scheme == "sueddeutsche" && url.host == "privacy") {
            consentModule.dismiss()
            return true
        }
        return false
    }

    override fun loadPage(url: String) {
        viewModelScope.launch {
            // Resets loading to false, then publishes the URL on the title flow.
            onRetryClicked()
            observeTitle().emit(url)
        }
    }

    override fun reload() {
        viewModelScope.launch {
            observeRefresh().emit(Unit)
        }
    }

    override fun updateSavedState(savedArticleInfo: SavedArticleInfo?) {
        _savedState.value = savedArticleInfo
    }

    override fun share(sharing: SharingInfo?) {
        _sharingInfo.value = sharing
    }

    override fun playAudio(webAudioData: WebAudioData?) {
        // Null audio data is ignored; otherwise the element state for the converted episode
        // receives a Play action.
        if (webAudioData != null)
            audioPlayerModule
                .getElementState(webAudioData.toAudioInfo())
                .dispatch(PlayerAction.PlaybackStateAction.Play())
    }

    override fun clearAudio() {
        viewModelScope.launch {
            observeDismiss().emit(Unit)
        }
    }

    override fun restoreScrollPosition(position: Float) {
        viewModelScope.launch {
            scrollHandler.scrollTo(position)
        }
    }

    override fun setInProgress(inProgress: Boolean) {
        scrollDelegate.setInProgress(inProgress)
    }

    override fun onUrlChanged(url: String?) {
        // Example: after a failed load of page A, a callback for page A returns here with the
        // error kept; a callback for page B clears it and starts loading.
        if (lastErrorUri?.toString() == url) return
        lastErrorUri = null
        _screenState.value = null
        viewModelScope.launch {
            loading.emit(true)
        }
    }

    override fun onRetryClicked() {
        viewModelScope.launch {
            loading.emit(false)
        }
    }

    override fun showLoadErrorMessage(uri: Uri, localizedError: CharSequence?) {
        // Stored before the error is shown, so a URL callback for the same URI right after this
        // one does not clear it.
        lastErrorUri = uri
        val tag = "${WebViewViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.error("Error while loading $uri. message: $localizedError", null, tag)
        _screenState.value = ErrorModel()
    }

    override suspend fun refreshArticle() {
        val cookieManager = CookieManager.getInstance()
        // Removal must finish before new cookies are set; otherwise the asynchronous removal could
        // wipe them.
        removeSessionCookies(cookieManager)
        setSessionCookiesInternal(cookieManager)
        // Writes the new cookies to persistent storage.
        cookieManager.flush()
    }

    override fun setPageTitle(title: String?) {
        // A null title becomes an empty string.
        topBarNotifier.setTitle(title ?: "")
    }

    override fun setCanGoBack(canGoBack: Boolean) {
        webViewNavigationNotifier.setCanGoBack(canGoBack)
    }

    private class CookieRemovalCallback(
        private val cookieManager: CookieManager,
        private val continuation: Continuation<Unit>,
    ) : ValueCallback<Boolean> {
        /**
         * The Boolean result is not checked; every callback is logged and resumes the suspended
         * caller.
         */
        override fun onReceiveValue(aBoolean: Boolean?) {
            val tag = "${CookieManager::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.debug("Removed all session cookies", null, tag)
            continuation.resume(Unit)
        }
    }

    /**
     * A cold flow: each collect subscribes to the config flow again and emits one settings list
     * per config.
     */
    private class SessionCookieFlow(
        private val generalConfig: Flow<GeneralConfig>,
    ) : Flow<List<CookieSetting>> {

        override suspend fun collect(collector: FlowCollector<List<CookieSetting>>) {
            generalConfig.collect(SessionCookieCollector(collector))
        }

        private class SessionCookieCollector(
            private val settingsCollector: FlowCollector<List<CookieSetting>>,
        ) : FlowCollector<GeneralConfig> {
            override suspend fun emit(value: GeneralConfig) {
                settingsCollector.emit(value.cookieSettings)
            }
        }
    }

    /**
     * Returns logTag, the toDebugString value computed at construction; the constructor's URL is
     * held in pageUrl.
     */
    override val initialUrl: String
        get() = logTag

    /**
     * Read live from the notifier, which setCanGoBack updates.
     */
    override val canGoBack get() = webViewNavigationNotifier.canGoBack

    override val webViewStore: WebViewStore<BaseWebView>
        get() = viewStore

    override val articleNavigator: IapTracking?
        get() = iapTracking

    val sessionId: String
        get() = currentTitle

    companion object
}
