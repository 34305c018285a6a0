package app.di4

import app.article.cache.RemoteArticleDataSourceImpl
import app.article.content.ImageGallery
import app.article.data.ArticleDataSource
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.embed.TextLinkViewModel
import app.embed.TrustedEmbedViewModel
import app.news.bulletpoints.ImageViewerViewModel
import app.news.bulletpoints.ZoomImageViewModel
import app.serialization.TypeRegistry
import app.taboola2.RecommendationSource
import app.tracking3.TextLinkTracker
import app.tracking3.WebEmbedTracker
import app.tracking4.TrackingManager
import app.consent.ConsentManager
import app.login.AuthSession
import app.login.SubscriptionRepository
import app.api2.ApiClientFactory
import app.paywall.webview.PaywallWebView
import app.zoom.ZoomLauncher
import de.fenvatec.szapp.webview.ui.BaseWebView
import de.fenvatec.szapp.webview.ui.OneWebViewImpl
import de.fenvatec.szapp.webview.ui.WebViewPresenter
import de.fenvatec.szapp.webview.ui.WebViewViewModelImpl
import app.content3.IapTracking
import app.zoom.ImageZoomLauncher
import bookmark.BookmarkRepository
import feed.BaseFeedViewModel
import feed.DataSource
import feed.ShareIntentFactory
import gallery.GalleryPreviewViewModel
import news.article.data.ArticleRepositoryImpl
import news.article.ui.ArticleDetailViewModel
import news.article.usecase.GetArticleUseCase
import news.articles.api.ArticleApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import piano.composer.PianoComposerModule
import share.DefaultShareTarget
import android.content.Context

/**
 * Holds no state, so each call to createRegistryModule builds a fresh Koin module and runs the
 * install step again.
 */
object AppModule {

	/**
	 * Installs the adapters into [registry] and builds the Koin module
	 * with the article, feed and embed definitions.
	 */
	fun createRegistryModule(registry: TypeRegistry): Module {
		// Runs eagerly when the module is created, before any definition below is resolved, since
		// Koin only runs those lambdas on first lookup.
		install(registry)
		return module {
			single<DataSource> { DefaultShareTarget() }
			// Koin resolves lazily, so this can ask for ArticleApi even though that binding is
			// declared on the next line.
			single<ArticleDataSource> { ArticleRepositoryImpl(get<ArticleApi>()) }
			// Bound as ArticleApi; its three dependencies must be defined in some other loaded
			// module, or the first lookup fails.
			single<ArticleApi> {
				RemoteArticleDataSourceImpl(
					get<ApiClientFactory>(),
					get<AuthSession>(),
					get<SubscriptionRepository>()
				)
			}
			single<ShareIntentFactory> { share.ShareIntentFactory(get<Context>()) }
			// A factory, so every lookup, including each ArticleDetailViewModel creation, gets a
			// new use case instance.
			factory {
				GetArticleUseCase(
					get<ArticleDataSource>(),
					get<BookmarkRepository>(),
					get<ConsentManager>(),
					get<RecommendationSource>()
				)
			}
			// Callers must request BaseFeedViewModel and pass parametersOf(articleId, flag) in
			// that order, because the parameters are destructured by position; a missing or
			// mistyped value fails when the view model is created.
			viewModel<BaseFeedViewModel> { (articleId: String, flag: Boolean) ->
				ArticleDetailViewModel(
					articleId,
					flag,
					get<GetArticleUseCase>(),
					get<TrackingManager>(),
					get<PianoComposerModule>(),
					get<BookmarkRepository>(),
					get<WebViewStore<PaywallWebView>>(),
					get<AuthSession>(),
					get<TopBarController>()
				)
			}
			// The full-screen zoom the gallery and the article images open (nothing else registers it).
			single<ImageZoomLauncher> { ZoomLauncher(get<TrackingManager>()) }
			// With no explicit type, this is registered under GalleryPreviewViewModel itself, and
			// the gallery has to be passed as the first parameter.
			viewModel { (gallery: ImageGallery) ->
				GalleryPreviewViewModel(
					gallery,
					get<TrackingManager>(),
					get<ImageZoomLauncher>()
				)
			}
			// Takes no parameters; lookups by ImageViewerViewModel return a ZoomImageViewModel
			// that shares the single ZoomLauncher above.
			viewModel<ImageViewerViewModel> {
				ZoomImageViewModel(
					get<ImageZoomLauncher>()
				)
			}
			// Consumers ask for TrustedEmbedViewModel and get WebEmbedTracker, whose only
			// dependency is TrackingManager.
			viewModel<TrustedEmbedViewModel> {
				WebEmbedTracker(
					get<TrackingManager>()
				)
			}
			// The in-app web page's view model (screens.global.Web passes the url and its IAP tracking); no
			// first-commit module declares it.
			viewModel<WebViewPresenter> { (url: String, iapTracking: IapTracking?) ->
				WebViewViewModelImpl(url, iapTracking, get<WebViewStore<BaseWebView>>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
			}
			// The in-app web page's web view (WebViewScreen passes the context, presenter and its two flags).
			factory<BaseWebView> { (context: Context, presenter: WebViewPresenter, enableWebViewNavigation: Boolean, inHorizontalPager: Boolean) ->
				OneWebViewImpl(context, null, presenter, get(), get(), get(), enableWebViewNavigation, get(), inHorizontalPager)
			}
			// Same shape as the embed binding: TextLinkViewModel lookups are served by
			// TextLinkTracker.
			viewModel<TextLinkViewModel> {
				TextLinkTracker(
					get<TrackingManager>()
				)
			}
		}
	}

}
