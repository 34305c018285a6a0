/*
 * A WebView that refreshes the presenter's article, then loads its page URL, and forwards
 * JavaScript calls for bookmarks, audio and sharing to that presenter through an object registered
 * as "Android". Coroutine collectors react to login state, text scaling, title, refresh and scroll
 * flows. They all live in one scope that is cancelled on detach and rebuilt, with every collector
 * restarted, on the next attach. The loading-state flow is shared with the web view client, so
 * scaling is only re-applied once a page has finished. Downloads are handed to the system
 * DownloadManager with the page's cookie and user agent.
 */
package de.fenvatec.szapp.webview.ui

import android.app.DownloadManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebSettings
import androidx.annotation.Keep
import app.pausing.AppCoroutineScope
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.pay.ui.view.BasePaywallJsBridge
import de.fenvatec.szapp.webview.data.model.ApiSharingWebData
import de.fenvatec.szapp.webview.data.model.ApiWebAudioData
import app.content2.ApiJsonCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.lifecycle.ActivityTracker
import app.logging.LoggerProvider
import app.login.AuthSession
import app.webview.OffersRedirector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallConfig
import app.content3.valueOrNull
import app.scaling.ScalingSource

/**
 * A webview adapted to display a downloadable / active url, this url is provided by [viewModel]
 *
 * Whenever any interactive actions inside the webpage occurs it triggers its corresponding methods
 * in [WebAppInterface]
 */
@Keep
class OneWebViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    internal val viewModel: WebViewPresenter,
    private val jsonConverter: ApiJsonCodec,
    private val activeActivityProvider: ActivityTracker,
    webViewOffersRedirector: OffersRedirector,
    private val enableWebViewNavigation: Boolean,
    private val textScaleFactorProvider: ScalingSource,
    private val inHorizontalPager: Boolean,
) : BaseWebView(context, attrs), KoinComponent {

    /**
     * Read in onAttachedToWindow, which reloads once when it is true and then clears it.
     * onDetachedFromWindow also resets it, so only a value set after a detach and before the next
     * attach triggers that reload.
     */
    var shouldReloadWhenAttachedToWindow = false

    private val loginModule: AuthSession by inject()

    /**
     * Built on first access, which happens when jsBridge is created during init, so it captures
     * the navigator and page URL as they are at construction.
     */
    private val config: PaywallConfig by lazy {
        PaywallConfig.create(
            viewModel.articleNavigator,
            viewModel.pageUrl,
        )
    }

    /**
     * A var because a cancelled scope cannot launch again; onAttachedToWindow replaces it when it
     * is no longer active.
     */
    private var scope: AppCoroutineScope = AppCoroutineScope(SupervisorJob() + Dispatchers.Main)

    /*
     * Creating an instance of the web interface containing the methods which'll
     * be triggered from the JavaScript part of the WebView
     */
    private val jsBridge: WebAppInterface by lazy { WebAppInterface() }

    /**
     * The same instance is passed to OneWebViewClient, which updates it, and
     * listenToScaleStateChanges reads its current value to decide whether a page has finished
     * loading.
     */
    private val webViewLoadingState = MutableStateFlow<WebViewLoadingState>(
        value = WebViewLoadingState.Initial,
    )

    /**
     * It has no replay or buffer, so each emit in onScrolled suspends until the debounced
     * collector takes it; before any collector is running there is nothing to receive.
     */
    private val scrollEvents = MutableSharedFlow<Unit>()

    /**
     * Created lazily, in practice when init assigns it as webViewClient; its callback wraps this
     * view so client events can reach it.
     */
    private val oneWebViewClient: OneWebViewClient by lazy {
        OneWebViewClient(
            webViewOffersRedirector,
            webViewLoadingState,
            inHorizontalPager,
        ).apply {
            setCallback(WebViewClientCallback(this@OneWebViewImpl))
        }
    }

    private val chromeClient: OneWebViewChromeClient by lazy { OneWebViewChromeClient(this) }

    init {
        // Combines the class name with the method name of the top stack frame of a new Throwable,
        // the same pattern used for the other log tags here.
        val tag = "${OneWebViewImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.getLogger().debug("WebView - New: ${hashCode()}", null, tag)

        // Setup default background color
        setBackgroundColor(Color.TRANSPARENT)

        // Runs before the load below, so JavaScript, DOM storage and the download listener are in
        // place for the first page.
        applySettings()

        // Attaching the interface to the JavaScript using the name "Android"
        addJavascriptInterface(jsBridge, "Android")

        // These five collectors start in the initial scope; onAttachedToWindow starts the same
        // five again whenever it has to create a new scope.
        listenToUserStateChanges()
        listenToScaleStateChanges()
        listenToUrlChanges()
        listenToBackPressEvent()
        listenToScrollEvents()

        // Setting the custom web view client
        webViewClient = oneWebViewClient

        // Setting the custom chrome client
        webChromeClient = chromeClient

        // refreshArticle finishes before loadUrl reads pageUrl, so the first load uses the
        // refreshed presenter state.
        scope.launchMain {
            viewModel.refreshArticle()
            loadUrl(viewModel.pageUrl)
        }
    }

    // ! ----------------------------------------------------------------------------------------------
    //                                         WebAppInterface
    // ! ----------------------------------------------------------------------------------------------

    /**
     * Communication between Android and JavaScript is done using two methods:
     *
     * The Android can run JavaScript code contained in a String by calling
     * [loadUrl].
     *
     * JavaScript can run code in Android through the methods of this interface that are
     * annotated with [JavascriptInterface], as it is registered by [addJavascriptInterface].
     */
    @Suppress("unused")
    inner class WebAppInterface : BasePaywallJsBridge(
        config = config,
        webView = this@OneWebViewImpl,
    ) {

        /**
         * Height reports from the page are accepted but ignored, so the view keeps its own layout
         * size.
         */
        @JavascriptInterface
        @Keep
        override fun adjustHeight(pixelValue: String) {}

        @JavascriptInterface
        @Keep
        fun setBookmarkData(json: String) {
            // On a parse failure the error is logged and updateSavedState is still called, with
            // null, so the presenter is always told the outcome.
            val bookmark = jsonConverter.deserialize(ApiBookmark::class, json).valueOrNull()
            if (bookmark == null) {
                val tag = "${WebAppInterface::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.getLogger().error("Could not parse ApiBookmark from JSON $json", null, tag)
            }
            viewModel.updateSavedState(bookmark?.toDomain())
        }

        @JavascriptInterface
        @Keep
        fun invokeAudioPlayer(json: String) {
            // As with bookmarks, malformed JSON is logged and playAudio receives null rather than
            // being skipped.
            val data = jsonConverter.deserialize(ApiWebAudioData::class, json).valueOrNull()
            if (data == null) {
                val tag = "${WebAppInterface::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.getLogger().error("Could not parse ApiWebAudioData from JSON $json", null, tag)
            }
            viewModel.playAudio(data?.toModel())
        }

        @JavascriptInterface
        @Keep
        fun setSharingData(json: String) {
            // Malformed JSON is logged and share is still called, with null.
            val data = jsonConverter.deserialize(ApiSharingWebData::class, json).valueOrNull()
            if (data == null) {
                val tag = "${WebAppInterface::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                LoggerProvider.getLogger().error("Could not parse ApiSharing from JSON $json", null, tag)
            }
            viewModel.share(data?.toModel())
        }
    }

    // ! ----------------------------------------------------------------------------------------------
    //                              View Overridden Functions & Initial Settings
    // ! ----------------------------------------------------------------------------------------------

    /**
     * Apply initial WebView settings
     */
    private fun applySettings() {
        addDownloadListener()
        settings.apply {
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptEnabled = true
            // Caching is turned off only when in-view navigation is enabled; otherwise the default
            // cache mode stays.
            if (enableWebViewNavigation) {
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Permit the soft keyboard to resize the web view
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // A cancelled scope cannot launch again, so an attach after a detach creates a fresh one
        // and restarts the collectors in it.
        if (!scope.isActive) {
            scope = AppCoroutineScope(SupervisorJob() + Dispatchers.Main)
            listenToUserStateChanges()
            listenToScaleStateChanges()
            listenToUrlChanges()
            listenToBackPressEvent()
            listenToScrollEvents()
        }

        // Paired with setAttached(false) on detach, so the bridge and client always share the
        // view's attached state.
        jsBridge.setAttached(true)
        oneWebViewClient.onAttached()

        if (shouldReloadWhenAttachedToWindow) {
            reload()
            shouldReloadWhenAttachedToWindow = false
        }
        // Pushed on every attach because the back history may have changed while the view was
        // detached.
        viewModel.setCanGoBack(canGoBack())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Let the soft keyboard pan the window again
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        jsBridge.setAttached(false)
        oneWebViewClient.onDetached()

        // Stops every collector and any pending scroll emit; the next attach sees the inactive
        // scope and rebuilds it.
        scope.cancel()
        shouldReloadWhenAttachedToWindow = false
    }

    override fun onScrolled(
        horizontalScroll: Int,
        verticalScroll: Int,
        oldHorizontalScroll: Int,
        oldVerticalScroll: Int,
    ) {
        // Reports activity on each scroll callback. The value passed on is old minus new vertical
        // offset, so scrolling from 300 down to 340 gives -40.
        viewModel.setInProgress(true)
        viewModel.restoreScrollPosition((oldVerticalScroll - verticalScroll).toFloat())
        // True when either offset is positive. For example, (0, 0) gives false and (0, 12) gives
        // true.
        canScrollBackwardFlag = horizontalScroll > 0 || verticalScroll > 0

        // One short coroutine per scroll callback. The debounce in listenToScrollEvents folds a
        // burst of these into a single event.
        scope.launch {
            scrollEvents.emit(Unit)
        }
    }

    /**
     * Answers from the flag set in onScrolled rather than measuring. It stays false until the
     * first scroll callback.
     */
    override fun canScrollBackward(): Boolean = canScrollBackwardFlag

    /**
     * Declared after its first use in the class body; it is still initialised during construction,
     * before any scroll callback can run.
     */
    private var canScrollBackwardFlag = false

    // ! ----------------------------------------------------------------------------------------------
    //                                              Functions
    // ! ----------------------------------------------------------------------------------------------

    private fun listenToUserStateChanges() {
        // drop(1) discards the first value the flow emits, so UserStateCollector only sees the
        // values that come after it.
        scope.launchMain {
            loginModule.stateFlow()
                .drop(count = 1)
                .collect(UserStateCollector(this, this@OneWebViewImpl))
        }
    }

    private fun listenToScaleStateChanges() {
        scope.launchMain {
            // Fires when either flow emits but ignores both values. It reads the current loading
            // state and scaling, and emits only once the page has finished. A scale change during
            // loading is held back; the later switch to OnPageFinished then emits the current
            // scaling.
            combineTransform(
                flow = textScaleFactorProvider.scalingFlow,
                flow2 = webViewLoadingState,
                transform = transform@{ _, _ ->
                    if (this@OneWebViewImpl.webViewLoadingState.value != WebViewLoadingState.OnPageFinished) {
                        // Loading in progress
                        return@transform
                    }

                    emit(this@OneWebViewImpl.textScaleFactorProvider.scaling)
                },
            ).collect(ScaleStateCollector(this@OneWebViewImpl))
        }
    }

    private fun listenToUrlChanges() {
        scope.launchMain {
            viewModel.observeTitle().collect(UrlChangeCollector(this@OneWebViewImpl))
        }
    }

    private fun listenToBackPressEvent() {
        scope.launchMain {
            viewModel.observeRefresh().collect(BackPressCollector(this@OneWebViewImpl))
        }
    }

    private fun listenToScrollEvents() {
        scope.launch {
            // SECOND_IN_MILLIS / 5 is 200 ms, so the collector runs once scrolling has been quiet
            // for 200 ms.
            scrollEvents.debounce(DateUtils.SECOND_IN_MILLIS / 5)
                .collect(ScrollEventCollector(this@OneWebViewImpl))
        }
    }

    private fun addDownloadListener() {
        setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            val tag = "${OneWebViewImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().info("Downloading WebView content", null, tag)
            // Any exception while building or enqueuing the request is caught and shown through
            // showLoadErrorMessage with the URL and the error's localized message.
            runCatching {
                val mimeType = mimetype
                // Derives the file name from the URL, Content-Disposition and MIME type. The same
                // name is used for the notification title and the saved file.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                val cookieManager = CookieManager.getInstance()
                val cookie = cookieManager.getCookie(url)
                val request = DownloadManager.Request(Uri.parse(url)).apply {
                    setMimeType(mimeType)
                    // Forwards the WebView's cookies for this URL so the download request carries
                    // the same session as the page.
                    addRequestHeader("cookie", cookie)
                    addRequestHeader("User-Agent", userAgent)
                    setDescription("Downloading file...")
                    setTitle(fileName)
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // Saves into the app-specific external Downloads directory.
                    setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
                }
                // If no DownloadManager is returned, nothing is enqueued and no error is raised,
                // yet onUrlChanged below still runs.
                context.getSystemService(DownloadManager::class.java)
                    ?.enqueue(request)

                viewModel.onUrlChanged(url)
            }.onFailure { error ->
                viewModel.showLoadErrorMessage(
                    uri = Uri.parse(url),
                    localizedError = error.localizedMessage,
                )
            }
        }
    }

    /**
     * Does nothing when there is no tracked activity or window, so attach and detach never fail on
     * this call.
     */
    private fun setSoftInputMode(softInputMode: Int) =
        activeActivityProvider.activity?.window?.setSoftInputMode(softInputMode)
}
